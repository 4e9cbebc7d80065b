/*
 * Turns an ontology file into an in-memory class model and drives random instance generation over
 * it. Loading builds a map of TClass objects keyed by class IRI string, with bidirectional
 * subclass links, typed data properties and object properties that point at their range class. It
 * then precomputes, for every class, everything inherited from its ancestors, and, when object
 * properties exist, all of its descendants. instanceGeneratorProcedure must be the entry point, or
 * loadOntologyFromFile must run first, because owl and classes are only filled by loading. The
 * finished map is passed to Writer_2, which picks one of four generation routines. While scanning
 * property names, the nb counters record the highest numeric suffix seen after fixed prefixes.
 */
package Controler;

import View.View_2;

import Writer.DataType;
import Writer.Writer_2;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import aldavo.AnonymousAldavoException;
import aldavo.OWL;
import aldavo.TClass;

import org.semanticweb.owlapi.model.IRI;
import org.semanticweb.owlapi.model.OWLClass;
import org.semanticweb.owlapi.model.OWLClassExpression;
import org.semanticweb.owlapi.model.OWLDataProperty;
import org.semanticweb.owlapi.model.OWLDataRange;
import org.semanticweb.owlapi.model.OWLObjectProperty;
import org.semanticweb.owlapi.model.OWLOntologyCreationException;

public class Ontology {

    /**
     * les informations sur l'ontologie Elles sont obtenues via l'utilisation de
     * l'objet owl
     */
    private OWL owl;
    /**
     * *
     * une liste de classe obtenue à partir du point d'entrée (l'arborescence
     * est disponible à partir de ces classes-ci)
     */
    private Map<String, TClass> classes;
    /**
     * *
     * le chemin du fichier de l'ontologie
     */
    private String ontologyFilePath;

    //les noms de paramêtres qui serviront à numéroter les paramêtres
    public static final String R_STRING_PROPERTY = "tString";
    public static final String R_BOOLEAN_PROPERTY = "tBool";
    public static final String R_DOUBLE_PROPERTY = "tDouble";
    public static final String R_FLOAT_PROPERTY = "tFloat";
    public static final String R_INTEGER_PROPERTY = "tInt";
    //le pourcentage de chance d'avoir une nouvelle propriété
    public static final double newPropertyProbability = 0.2;
    public static final double multiPropertyProbability = 0.3;
    public static final int maxNewPropertiesByClass = 3;

    //les compteurs sur l'ontologies (utile en cas de génération)
    private int nbStringProperty = 0;
    /**
     * Each counter holds the largest number found after its prefix in a data property name, not
     * the number of such properties. With tString2 and tString7 present, nbStringProperty becomes
     * 7. The counters are only ever raised, so loading a second ontology keeps earlier maxima.
     */
    private int nbBooleanProperty = 0;
    private int nbFloatProperty = 0;
    private int nbDoubleProperty = 0;
    private int nbIntegerProperty = 0;

    /**
     * Loads the file first, which rebuilds owl and classes. It then makes sure the output
     * directory exists and returns the instance count reported by the chosen Writer_2 method. Load
     * and IO failures propagate to the caller.
     */
    public long instanceGeneratorProcedure(File inputFile, File outputFile,
            long minInstances, long maxInstances, boolean useMaterialization, int numberOfThread)
            throws IOException, AnonymousAldavoException, OWLOntologyCreationException {
        //load ontology
        loadOntologyFromFile(inputFile);

        //begin generating instances
        //create file directory
        String parentDirectory = outputFile.getParent();
        // getParent is null for a bare name such as "out.rdf". The canonical path resolves it
        // against the working directory, for example /home/u/out.rdf, and the text before the last
        // backslash, or else the last slash, gives /home/u.
        if (parentDirectory == null) {
            //try to find the parent directory
            String stringOutput = outputFile.getCanonicalPath();
            int idx = stringOutput.lastIndexOf('\\');
            if (idx != -1) {
                parentDirectory = stringOutput.substring(0, idx);
            } else {
                idx = stringOutput.lastIndexOf('/');
                if (idx != -1) {
                    parentDirectory = stringOutput.substring(0, idx);
                }
            }
        }
        if (parentDirectory != null) {
            File parentFile = new File(parentDirectory);
            // mkdirs creates every missing level, so a nested output path such as a/b/c/out.rdf
            // works without pre-created folders.
            if (!parentFile.exists() || !parentFile.isDirectory()) {
                parentFile.mkdirs();
            }
        }

        //writer
        Writer_2 writer = new Writer_2(this.owl.getOntologyIRI(), this.classes);
        // Two choices pick one of four writers: whether the ontology declares any object property,
        // and whether exactly one thread was requested.
        if (this.owl.getOntology().getObjectPropertiesInSignature().size() > 0) {
            if (numberOfThread == 1) {
                //generation with object properties
                return writer.generateRandomInstancesObj(inputFile, outputFile,
                        minInstances, maxInstances, useMaterialization);
            } else {
                return writer.generateRandomInstancesObjMultiThread(inputFile,
                        outputFile, minInstances, maxInstances, useMaterialization);
            }
        } else {
            if (numberOfThread == 1) {
                //simple generation without object properties
                return writer.generateRandomInstances(inputFile, outputFile,
                        minInstances, maxInstances, useMaterialization, null);
            } else {
                return writer.generateRandomInstancesMultiThread2(inputFile,
                        outputFile, minInstances, maxInstances, useMaterialization);
            }
        }

    }

    /**
     * Each call starts from a fresh OWL instance, so nothing from a previously loaded ontology is
     * reused. The file path is recorded only after loading succeeds, and the class model is
     * rebuilt afterwards.
     */
    public void loadOntologyFromFile(File f) throws AnonymousAldavoException, OWLOntologyCreationException {
        System.out.println("Begin loading ontology...");

        this.owl = new OWL();
        long timeStart = System.currentTimeMillis();
        this.owl.loadOntologyFromDocument(f);
        System.out.println("Ontology loaded (" + this.owl.getOntology().getClassesInSignature().size()
                + " classes) in " + View_2.time_formatter(System.currentTimeMillis() - timeStart));
        this.ontologyFilePath = f.getAbsolutePath();

        //extract ontology informations
        this.extractOntologyInformations();
    }

    /**
     * cette fonction explore l'ontologie et récupère les informations sur les
     * classes et les propriétés
     */
    private void extractOntologyInformations() {
        System.out.println("EXTRACTING ONTOLOGY INFORMATIONS:");
        long timeStart = System.currentTimeMillis();
        // Step 1 creates one TClass per named class and links parents to their named subclasses in
        // both directions.
        Set<OWLClass> listClasses = this.owl.getOntology().getClassesInSignature();
        this.classes = new HashMap<>(listClasses.size());
        for (OWLClass oc : listClasses) {
            // A class may already exist because it was met earlier as someone's subclass, so the
            // lookup comes before creation to keep a single TClass per IRI string.
            TClass tclass = classes.get(oc.getIRI().toString());
            if (tclass == null) {
                //create the class
                tclass = new TClass(oc.getIRI());
                classes.put(oc.getIRI().toString(), tclass);
            }
            //extraction of the subclass
            Set<OWLClassExpression> list_sub = oc.getSubClasses(this.owl.getOntology());
            for (OWLClassExpression subE : list_sub) {
                // Only named subclasses become classes; an anonymous subclass expression is skipped.
                if (subE.isAnonymous()) {
                    continue;
                }
                IRI subIRI = subE.asOWLClass().getIRI();
                TClass subC = classes.get(subIRI.toString());
                if (subC == null) {
                    //create the class befor adding it
                    subC = new TClass(subIRI);
                    classes.put(subIRI.toString(), subC);
                }
                //add link
                tclass.addSubClass(subC);
                // Links are kept both ways: the parent lists the child and the child lists the
                // parent. Both later traversals rely on this.
                subC.addSuperClass(tclass);
            }

        }
        long step1 = System.currentTimeMillis();
        System.out.println("STEP1 : extracting classes from ontology : "
                + View_2.time_formatter(step1 - timeStart));

        //extracting data properties
        for (OWLDataProperty dp : this.owl.getOntology().getDataPropertiesInSignature()) {
            // Step 2 attaches each data property to its domain classes. A property without a range
            // is skipped entirely.
            Set<OWLDataRange> setR = dp.getRanges(this.owl.getOntology());
            if (setR.isEmpty()) {
                System.err.println("WARNING : A property has no range and will be ignored : "
                        + dp.getIRI().getFragment());
            } else {
                if (setR.size() > 1) {
                    System.err.println("WARNING : A data property has many range : "
                            + "possible loss of data : " + dp.getIRI().getFragment());
                }
                // Only the first range returned by the set is used. With several ranges, which one
                // that is depends on the set's iteration order. A range that DataType cannot map
                // gives null, and the property is dropped.
                DataType type = DataType.fromRange(setR.iterator().next().toString());
                if (type == null) {
                    System.err.println("ERROR : A data property has not valid domain and will be ignored : "
                            + dp.getIRI().getFragment());
                } else {
                    //add data propertie to the domain
                    //compute the number of the property (maximal)
                    String property_name = dp.getIRI().getFragment();
                    // The name is matched against the prefixes in turn, and only the digits after
                    // the prefix are parsed. For "tInt12" the substring is "12", so
                    // nbIntegerProperty rises to at least 12. A name like "tStringLabel" fails to
                    // parse and changes nothing. The counter update depends only on the name, not
                    // on the detected DataType.
                    if (property_name.startsWith(Ontology.R_STRING_PROPERTY)) {
                        int number;
                        try {
                            number = Integer.parseInt(property_name.substring(Ontology.R_STRING_PROPERTY.length()));
                            if (number > this.nbStringProperty) {
                                this.nbStringProperty = number;
                            }
                        } catch (NumberFormatException e) {
                        }
                    } else {
                        if (property_name.startsWith(Ontology.R_BOOLEAN_PROPERTY)) {
                            int number;
                            try {
                                number = Integer.parseInt(property_name.substring(Ontology.R_BOOLEAN_PROPERTY.length()));
                                if (number > this.nbBooleanProperty) {
                                    this.nbBooleanProperty = number;
                                }
                            } catch (NumberFormatException e) {
                            }
                        } else {
                            if (property_name.startsWith(Ontology.R_DOUBLE_PROPERTY)) {
                                int number;
                                try {
                                    number = Integer.parseInt(property_name.substring(Ontology.R_DOUBLE_PROPERTY.length()));
                                    if (number > this.nbDoubleProperty) {
                                        this.nbDoubleProperty = number;
                                    }
                                } catch (NumberFormatException e) {
                                }
                            } else {
                                if (property_name.startsWith(Ontology.R_FLOAT_PROPERTY)) {
                                    int number;
                                    try {
                                        number = Integer.parseInt(property_name.substring(Ontology.R_FLOAT_PROPERTY.length()));
                                        if (number > this.nbFloatProperty) {
                                            this.nbFloatProperty = number;
                                        }
                                    } catch (NumberFormatException e) {
                                    }
                                } else {
                                    if (property_name.startsWith(Ontology.R_INTEGER_PROPERTY)) {
                                        int number = 0;
                                        try {
                                            number = Integer.parseInt(property_name.substring(Ontology.R_INTEGER_PROPERTY.length()));
                                            if (number > this.nbIntegerProperty) {
                                                this.nbIntegerProperty = number;
                                            }
                                        } catch (NumberFormatException e) {
                                        }
                                    }
                                }
                            }
                        }
                    }

                    // Each domain is looked up by its IRI string, or by its expression text when
                    // anonymous. A domain with no entry in classes is reported and that domain is
                    // skipped, while the property's other domains are still processed.
                    for (OWLClassExpression dom : dp.getDomains(this.owl.getOntology())) {
                        String domIRI = dom.isAnonymous() ? dom.toString() : dom.asOWLClass().getIRI().toString();
                        TClass domC = classes.get(domIRI);
                        if (domC != null) {
                            domC.addDataProperty(property_name, type);
                        } else {
                            System.err.println("ERROR : A data property has an invalid domain : P="
                                    + dp.getIRI().getFragment() + " - R=" + domIRI);
                        }
                    }
                }
            }
        }
        long step2 = System.currentTimeMillis();
        System.out.println("STEP2 : extracting data properties from ontology : "
                + View_2.time_formatter(step2 - step1));

        //extracting objct properties
        for (OWLObjectProperty op : this.owl.getOntology().getObjectPropertiesInSignature()) {
            // Step 3 attaches object properties. As with data properties, only the first range is
            // used, and it must resolve to a class already in the map.
            Set<OWLClassExpression> setR = op.getRanges(this.owl.getOntology());
            if (setR.isEmpty()) {
                System.err.println("WARNING : An Object property has no range and will be ignored : "
                        + op.getIRI().getFragment());
            } else {
                if (setR.size() > 1) {
                    System.err.println("WARNING : An Object property has many range : "
                            + "possible loss of data : " + op.getIRI().getFragment());
                }
                OWLClassExpression oClass = setR.iterator().next();

                //test la classe range
                String rangeIRI = oClass.isAnonymous() ? oClass.toString() : oClass.asOWLClass().getIRI().toString();
                TClass rangeC = classes.get(rangeIRI);
                if (rangeC == null) {
                    System.err.println("ERROR : An object property has an invalid range : P="
                            + op.getIRI().getFragment() + " - R=" + rangeIRI);
                } else {
                    //range valide
                    rangeC.setIsARange(true);
                    //add object propertie to the domain
                    String property_name = op.getIRI().getFragment();

                    for (OWLClassExpression dom : op.getDomains(this.owl.getOntology())) {
                        String domIRI = dom.isAnonymous() ? dom.toString() : dom.asOWLClass().getIRI().toString();
                        TClass domC = classes.get(domIRI);
                        if (domC != null) {
                            // The property maps its name to the range TClass itself, not to an
                            // IRI, so the writer can reach the target class directly.
                            domC.addObjectProperty(property_name, rangeC);
                            this.owl.getFactory().getOWLObjectAllValuesFrom(op, dom.asOWLClass());

                        } else {
                            System.err.println("ERROR : An object property has an invalid domain : P="
                                    + op.getIRI().getFragment() + " - R=" + domIRI);
                        }
                    }
                }
            }
        }
        long step3 = System.currentTimeMillis();
        System.out.println("STEP3 : extracting Object properties from ontology : "
                + View_2.time_formatter(step3 - step2));

        //explore all nodes to pre-compute the informations (from superClasses)
        for (TClass tclass : this.classes.values()) {
            if (!tclass.isExplored()) {
                //explore the data properties of the parent
                for (TClass superN : tclass.getSuperClasses()) {
                    this.recursiveExploreSuperNodes(superN, tclass.getSuperDataProperties(), tclass.getSuperClassesIRI(), tclass.getSuperObjectProperties());
                    //manage the range note
                    if (!tclass.isARange() && superN.isARange()) {
                        tclass.setIsARange(true);
                    }
                }
                tclass.setExplored(true);
            }
        }

        // The descendant maps are only built when object properties exist. The explored flags from
        // the ancestor pass are reset first because the same field is reused as the memo for this
        // pass.
        if (this.owl.getOntology().getObjectPropertiesInSignature().size() > 0) {
            //explore all nodes to pre-compute the subClass list (from subClasses)
            //reset exploration boolean
            for (TClass tclass : this.classes.values()) {
                tclass.setExplored(false);
            }

            for (TClass tclass : this.classes.values()) {
                if (!tclass.isExplored()) {
                    //explore the subclasses
                    for (TClass subN : tclass.getSubClasses()) {
                        // Gathers every descendant of the class, not just direct subclasses, into
                        // its child map keyed by IRI.
                        this.recursiveExploreSubNodes(subN, tclass.getChildClasses());
                    }
                    tclass.setExplored(true);

                }
            }
        }

        long step4 = System.currentTimeMillis();
        System.out.println("STEP4 : extracting hierarchy informations : "
                + View_2.time_formatter(step4 - step3));
        System.out.println("TOTAL TIME:" + View_2.time_formatter(step4 - timeStart));
        System.out.println("->" + this.classes.size() + " classes");
        System.out.println("->" + this.owl.getOntology().getDataPropertiesInSignature().size() + " data properties");
        System.out.println("->" + this.owl.getOntology().getObjectPropertiesInSignature().size() + " object properties");
        System.out.println("---------------------------------");
    }

    /**
     * Completes superNode's own inherited sets first, recursing through its parents and marking it
     * explored. It then copies both its inherited and its own properties and ancestors into the
     * caller's collections. Inherited entries are put before the node's own ones, so a property
     * name redefined lower in the hierarchy keeps the lower definition. For the chain C under B
     * under A, where A declares p, exploring C first gives B p and A, then gives C p, A and B.
     */
    private void recursiveExploreSuperNodes(TClass superNode,
            Map<String, DataType> superDataProperties,
            Set<IRI> superClassesIRI,
            Map<String, TClass> superObjectProperties) {
        //recursive function

        if (!superNode.isExplored()) {

            //explore the data properties of the parent
            for (TClass superN : superNode.getSuperClasses()) {
                this.recursiveExploreSuperNodes(superN, superNode.getSuperDataProperties(), superNode.getSuperClassesIRI(), superNode.getSuperObjectProperties());
                //manage the range note
                if (!superNode.isARange() && superN.isARange()) {
                    superNode.setIsARange(true);
                }
            }
            superNode.setExplored(true);
        }

        if (superNode.getSuperDataProperties().size() > 0) {
            superDataProperties.putAll(superNode.getSuperDataProperties());
        }
        if (superNode.getDataProperties().size() > 0) {
            superDataProperties.putAll(superNode.getDataProperties());
        }
        if (superNode.getSuperClassesIRI().size() > 0) {
            superClassesIRI.addAll(superNode.getSuperClassesIRI());
        }
        if (superNode.getSuperObjectProperties().size() > 0) {
            superObjectProperties.putAll(superNode.getSuperObjectProperties());
        }
        if (superNode.getObjectProperties().size() > 0) {
            superObjectProperties.putAll(superNode.getObjectProperties());
        }
        //add class in superClassList
        superClassesIRI.add(superNode.getClassIRI());
    }

    /**
     * Works like the ancestor walk in the opposite direction. It finishes the subnode's own
     * descendant map first, then merges that map and the subnode into the caller's map, keyed by
     * IRI so a class reached through two parents is stored once.
     */
    private void recursiveExploreSubNodes(TClass subnode, Map<IRI, TClass> childs) {
        if (!subnode.isExplored()) {
            //explore the subnode of the child
            for (TClass subN : subnode.getSubClasses()) {
                this.recursiveExploreSubNodes(subN, subnode.getChildClasses());
            }
            subnode.setExplored(true);
        }
        if (subnode.getChildClasses().size() > 0) {
            childs.putAll(subnode.getChildClasses());
        }
        childs.put(subnode.getClassIRI(), subnode);
    }

    /**
     * @return the owl
     */
    public OWL getOwl() {
        return owl;
    }

    /**
     * @param owl the owl to set
     */
    public void setOwl(OWL owl) {
        this.owl = owl;
    }

    /**
     * @return the classes
     */
    public Map<String, TClass> getClasses() {
        // Returns the live map built by loading, so changes made through it affect later
        // generation. Before any load it is null.
        return classes;
    }

    /**
     * @param classes the classes to set
     */
    public void setClasses(Map<String, TClass> classes) {
        this.classes = classes;
    }

    /**
     * @return the ontologyFilePath
     */
    public String getOntologyFilePath() {
        return ontologyFilePath;
    }

    /**
     * @param ontologyFilePath the ontologyFilePath to set
     */
    public void setOntologyFilePath(String ontologyFilePath) {
        this.ontologyFilePath = ontologyFilePath;
    }

    /**
     * @return the nbStringProperty
     */
    public int getNbStringProperty() {
        // This is the highest tString suffix seen during loading, which can differ from the number
        // of string properties.
        return nbStringProperty;
    }

    /**
     * @param nbStringProperty the nbStringProperty to set
     */
    public void setNbStringProperty(int nbStringProperty) {
        this.nbStringProperty = nbStringProperty;
    }

    /**
     * @return the nbBooleanProperty
     */
    public int getNbBooleanProperty() {
        return nbBooleanProperty;
    }

    /**
     * @param nbBooleanProperty the nbBooleanProperty to set
     */
    public void setNbBooleanProperty(int nbBooleanProperty) {
        this.nbBooleanProperty = nbBooleanProperty;
    }

    /**
     * @return the nbFloatProperty
     */
    public int getNbFloatProperty() {
        return nbFloatProperty;
    }

    /**
     * @param nbFloatProperty the nbFloatProperty to set
     */
    public void setNbFloatProperty(int nbFloatProperty) {
        this.nbFloatProperty = nbFloatProperty;
    }

    /**
     * @return the nbDoubleProperty
     */
    public int getNbDoubleProperty() {
        return nbDoubleProperty;
    }

    /**
     * @param nbDoubleProperty the nbDoubleProperty to set
     */
    public void setNbDoubleProperty(int nbDoubleProperty) {
        this.nbDoubleProperty = nbDoubleProperty;
    }

    /**
     * @return the nbIntegerProperty
     */
    public int getNbIntegerProperty() {
        return nbIntegerProperty;
    }

    /**
     * @param nbIntegerProperty the nbIntegerProperty to set
     */
    public void setNbIntegerProperty(int nbIntegerProperty) {
        this.nbIntegerProperty = nbIntegerProperty;
    }

}
