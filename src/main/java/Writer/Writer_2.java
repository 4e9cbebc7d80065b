package Writer;

import View.View_2;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JProgressBar;

import aldavo.TClass;

import org.semanticweb.owlapi.model.IRI;

/**
 * Copies an ontology file up to its closing </rdf:RDF> tag, then appends randomly generated
 * individuals for every TClass and closes the root again. There are a plain and a linked variant,
 * each single-threaded or split across two worker threads.
 */
public class Writer_2 {

    private static final String UPPER_CASE = "ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final String LOWER_CASE = "abcdefghijklmnopqrstuvwxyz";
    private static final String NUMBERS = "0123456789";
    /**
     * Base chance of following one object property. It drops by 1/70 per recursion level: level 1
     * gives 0.40 - 0.014 = 0.386, and level 7 gives 0.30. At level 28 the threshold is 0.40 - 0.40
     * = 0, so further links are practically never made, which bounds the depth of linked
     * individuals.
     */
    private static final double OBJECT_LINK_PROBABILITY = 0.40;
    private static final double MULTI_SOURCE_LINK_PROBABILITY = 0.10;
    private static final double MULTI_TARGET_LINK_PROBABILITY = 0.10;
    /**
     * The buffer is flushed once its length exceeds this, i.e. at 16384 characters or more.
     */
    private static final int SIZE_BUFFER = 16384 - 1;
    /**
     * Per-worker flush limit: a worker buffer is written once it exceeds 2047 characters.
     */
    private static final int SIZE_BUFFER_MULTI = 2048 - 1;

    /**
     * *********************MEMBERS
     */
    private IRI ontIRI;
    private Map<String, TClass> classes;
    /**
     * Shared buffer used for copying the ontology and by the single-thread paths. Worker threads
     * use outputBuffer1 and outputBuffer2 instead.
     */
    private String outputBuffer = "";
    private PrintWriter pw;
    private long minInstances;
    private long maxInstances;
    private boolean useMaterialization;
    /**
     * Instance total for the multi-thread and linked paths. Workers update it only through the
     * synchronized incrementInstancesGenerated.
     */
    private long instancesGenerated;
    private Thread worker1, worker2;
    /**
     * One buffer per worker. Only writeData moves them into pw, under the object lock.
     */
    private String outputBuffer1, outputBuffer2;
    /**
     * Next class index handed out by nextClass. Reset to 0 before every worker phase.
     */
    int currentClassCounter;
    private FileWriter fw;
    private BufferedWriter bw;

    /**
     * *********************CONSTRUCTOR
     *
     * @param ontIRI
     * @param classes
     */
    public Writer_2(IRI ontIRI, Map<String, TClass> classes) {
        this.ontIRI = ontIRI;
        this.classes = classes;
    }

    /**
     * *********************************************************************************
     * PUBLIC METHODS FOR THIS CLASS
     * ********************************************************************************
     */
    /**
     * Generate the instances for every classes defined in the Ontology
     * (Using the SingleThread Method)
     *
     * @param inputFile
     * @param outputFile
     * @param minInstance minimum instances to generate for every class
     * @param maxInstance maximum instances to generate for every class
     * @param useMaterialisation
     * @param progressBar
     * @return the number of instance generated
     */
    public long generateRandomInstances(File inputFile, File outputFile, long minInstance, long maxInstance, boolean useMaterialisation, JProgressBar progressBar) throws IllegalArgumentException, IOException {

        System.out.println("Writing instances...");

        /*open file to write on*/
        long timeStart = System.currentTimeMillis();
        // These locals take the place of the fw/bw fields here. Only pw is stored in the field,
        // and the helpers write through it.
        FileWriter fw = new FileWriter(outputFile);
        BufferedWriter bw = new BufferedWriter(fw);
        pw = new PrintWriter(bw);

        /*open ontology file to read from*/
        FileReader fr = new FileReader(inputFile);
        BufferedReader br = new BufferedReader(fr);

        //copy the content of the ontology file
        outputBuffer = "";
        String line;
        // The copy stops at the closing </rdf:RDF> line and leaves that line out. Instances can
        // then be appended inside the root element, and getRDFFooter writes the closing tag again
        // at the end.
        while ((line = br.readLine()) != null && !line.endsWith("</rdf:RDF>")) {
            outputBuffer += line + "\n";
            if (outputBuffer.length() > SIZE_BUFFER) {
                pw.write(outputBuffer);
                outputBuffer = "";
            }
        }

        // No line ending in </rdf:RDF> was found before end of file. Reopening a FileWriter on the
        // same file truncates it, so everything the copy loop wrote is dropped. The file then
        // holds only the generated header, the instances and the footer.
        if (line == null || !line.endsWith("</rdf:RDF>")) {
            //The input file is not a valid RDF-Owl file (No end of RDF found)
            System.out.println("The Input file is not a valid RDF file... The instances will be generate in a separate file!");
            outputBuffer = getRDFHeader();
            pw.close(); //close the previous file
            //creating a new file to write only instances defined
            fw = new FileWriter(outputFile);
            bw = new BufferedWriter(fw);
            pw = new PrintWriter(bw);

        } else {
            System.out.println("End of RDF successfully found... begin appending instances.");
            outputBuffer += "\n\n<!-- Instances Generated by OWL_GENERATOR -->\n";
        }
        long timeCopy = System.currentTimeMillis();
        System.out.println("Ontology file copied in : " + View_2.time_formatter(timeCopy - timeStart));

        // This local count is what this method returns. The instancesGenerated field is left
        // unchanged.
        long instancesGenerated = 0;
        // Checked only after the output file has been opened and the ontology copied, so the
        // output file has already been written when this throws. maxInstance is not checked here.
        if (minInstance < 0) {
            pw.close();
            br.close();
            throw new IllegalArgumentException("min Instance can't have a value under zero");
        }
        this.minInstances = minInstance;
        this.maxInstances = maxInstance;

        //generate instances
        //initialize the progressBar
        if (progressBar != null) {
            progressBar.setIndeterminate(false);
            progressBar.setValue(0);
            progressBar.setStringPainted(true);
            progressBar.setMinimum(0);
            // One progress step per class, so the bar maximum is the number of classes.
            progressBar.setMaximum(classes.size());
        }

        for (TClass tClass : classes.values()) {

            //increment the progressBar
            if (progressBar != null) {
                progressBar.setValue(progressBar.getValue() + 1);
            }

            //how much instances can be created
            long numberInstances = this.minInstances;
            // When max is not above min, every class gets exactly min instances. Otherwise the
            // count is drawn from [min, max - 1].
            if (maxInstances > minInstances) {
                numberInstances = generateRandomLong(minInstances, maxInstances);
            }

            for (int i = 0; i < numberInstances; i++) {

                //Create a new isntance
                Individual ind = new Individual(ontIRI.toString(), tClass.getClassIRI().getFragment(),
                        tClass.getClassIRI().getFragment() + "_instance" + i);
                //add the data properties
                Map<String, DataType> listProperties = new HashMap<String, DataType>(tClass.getSuperDataProperties());
                listProperties.putAll(tClass.getDataProperties());
                for (Map.Entry<String, DataType> tdp : listProperties.entrySet()) {
                    ind.addRandomTypedAttribute(tdp.getKey(), tdp.getValue());
                }
                //set the superclasses
                if (useMaterialisation) {
                    // With materialisation each individual lists its superclass IRIs explicitly,
                    // and getRDFValue receives the same flag.
                    ind.setSuperClassesIRI(tClass.getSuperClassesIRI());
                }

                //write the instance
                outputBuffer += "\n" + ind.getRDFValue(useMaterialisation);
                if (outputBuffer.length() > SIZE_BUFFER) {
                    pw.write(outputBuffer);
                    outputBuffer = "";
                }
                instancesGenerated++;

            }
        }

        //write buffer
        outputBuffer += "\n" + getRDFFooter();
        pw.write(outputBuffer);
        outputBuffer = "";
        pw.close();

        if (progressBar != null) {
            // Restores the idle look of the bar once generation is done.
            progressBar.setIndeterminate(true);
            progressBar.setStringPainted(false);
        }

        long timeEnd = System.currentTimeMillis();
        System.out.println(instancesGenerated + " instances writted (Single Thread)");
        System.out.println("Instances generated in " + View_2.time_formatter(timeEnd - timeCopy));
        System.out.println("Total time: " + View_2.time_formatter(timeEnd - timeStart));
        System.out.println("---------------------------------");
        pw.close();
        br.close();

        return instancesGenerated;

    }

    /**
     * Generate the instances for every classes defined in the Ontology
     * (Using two worker threads)
     *
     * @param inputFile
     * @param outputFile
     * @param minInstance minimum instances to generate for every class
     * @param maxInstance maximum instances to generate for every class
     * @param useMaterialisation
     * @return the number of individual generated
     * @throws IllegalArgumentException
     * @throws IOException
     */
    public long generateRandomInstancesMultiThread2(File inputFile, File outputFile, long minInstance, long maxInstance, boolean useMaterialisation)
            throws IllegalArgumentException, IOException {

        System.out.println("Writing instances Multi Thread2...");

        long timeStart = System.currentTimeMillis();
        instancesGenerated = 0;
        if (minInstance < 0) {
            throw new IllegalArgumentException("min Instance can't have a value under zero");
        }
        this.minInstances = minInstance;
        this.maxInstances = maxInstance;

        /*open file to write with*/
        fw = new FileWriter(outputFile);
        bw = new BufferedWriter(fw);
        pw = new PrintWriter(bw);

        /*open ontology file to read*/
        FileReader fr = new FileReader(inputFile);
        BufferedReader br = new BufferedReader(fr);
        outputBuffer = "";
        String line;
        while ((line = br.readLine()) != null && !line.endsWith("</rdf:RDF>")) {
            outputBuffer += line + "\n";
            if (outputBuffer.length() > SIZE_BUFFER) {
                pw.write(outputBuffer);
                outputBuffer = "";
            }
        }

        long timeCopy = System.currentTimeMillis();
        System.out.println("Ontology file copied in : " + View_2.time_formatter(timeCopy - timeStart));
        // The reader is no longer needed once the copy stops, whichever way it stopped.
        br.close();

        if (line == null || !line.endsWith("</rdf:RDF>")) {
            System.out.println("The Input file is not a valid RDF file... The instances will be generate in a separate file!");
            outputBuffer = getRDFHeader();
            pw.close(); //close the previous file
            //creating a new file to write only instances defined
            fw = new FileWriter(outputFile);
            bw = new BufferedWriter(fw);
            pw = new PrintWriter(bw);
        } else {
            System.out.println("End of RDF successfully found... begin appending instances.");
            outputBuffer += "\n\n<!-- Instances Generated by OWL_GENERATOR -->\n";
        }
        // Header or copied ontology is flushed before the workers start, so everything the workers
        // write lands after it.
        pw.write(outputBuffer);
        outputBuffer = "";

        //generate instances
        final List<TClass> classesArray = new ArrayList<TClass>(classes.values());
        currentClassCounter = 0;

        worker1 = new Thread() {
            @Override
            public void run() {
                try {
                    outputBuffer1 = "";
                    // nextClass is synchronized, so each class index goes to exactly one worker.
                    // Each worker stops at the first index at or past the list size.
                    int classNumber = nextClass();

                    while (classNumber < classesArray.size()) {

                        //how much instances can be created
                        long numberInstances = minInstances;
                        if (maxInstances > minInstances) {
                            numberInstances = generateRandomLong(minInstances, maxInstances);
                        }

                        for (int i = 0; i < numberInstances; i++) {

                            //Create a new isntance
                            Individual ind = new Individual(ontIRI.toString(), classesArray.get(classNumber).getClassIRI().getFragment(),
                                    classesArray.get(classNumber).getClassIRI().getFragment() + "_instance" + i);
                            //add the data properties
                            Map<String, DataType> listProperties = new HashMap<String, DataType>(classesArray.get(classNumber).getSuperDataProperties());
                            listProperties.putAll(classesArray.get(classNumber).getDataProperties());
                            for (Map.Entry<String, DataType> tdp : listProperties.entrySet()) {
                                ind.addRandomTypedAttribute(tdp.getKey(), tdp.getValue());
                            }
                            //set the superclasses
                            if (useMaterialisation) {
                                ind.setSuperClassesIRI(classesArray.get(classNumber).getSuperClassesIRI());
                            }

                            //write the instance
                            outputBuffer1 += "\n" + ind.getRDFValue(useMaterialisation);
                            // The flush goes through writeData, which holds the object lock while
                            // writing. Chunks from the two workers never mix inside one chunk, but
                            // whole chunks of instances from each worker alternate in the file.
                            if (outputBuffer1.length() > SIZE_BUFFER_MULTI) {
                                writeData(1);
                            }
                            // Both workers count into the same field, so the increment is
                            // synchronized.
                            incrementInstancesGenerated();

                        }
                        //get the next class number
                        classNumber = nextClass();
                    }

                    // Writes what is left in this worker's buffer after its last class; smaller
                    // chunks are only flushed past SIZE_BUFFER_MULTI.
                    writeData(1);

                } catch (Exception e) {
                    // An exception ends only this worker. Its unflushed buffer is not written, the
                    // other worker keeps taking classes, and the method still returns normally.
                    System.err.println("Worker 1 : Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 1 : End of Work ");
            }

        };

        worker2 = new Thread() {
            @Override
            public void run() {
                try {
                    outputBuffer2 = "";
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {

                        //how much instances can be created
                        long numberInstances = minInstances;
                        if (maxInstances > minInstances) {
                            numberInstances = generateRandomLong(minInstances, maxInstances);
                        }

                        for (int i = 0; i < numberInstances; i++) {

                            //Create a new isntance
                            Individual ind = new Individual(ontIRI.toString(), classesArray.get(classNumber).getClassIRI().getFragment(),
                                    classesArray.get(classNumber).getClassIRI().getFragment() + "_instance" + i);
                            //add the data properties
                            Map<String, DataType> listProperties = new HashMap<String, DataType>(classesArray.get(classNumber).getSuperDataProperties());
                            listProperties.putAll(classesArray.get(classNumber).getDataProperties());
                            for (Map.Entry<String, DataType> tdp : listProperties.entrySet()) {
                                ind.addRandomTypedAttribute(tdp.getKey(), tdp.getValue());
                            }
                            //set the superclasses
                            if (useMaterialisation) {
                                ind.setSuperClassesIRI(classesArray.get(classNumber).getSuperClassesIRI());
                            }

                            //write the instance
                            outputBuffer2 += "\n" + ind.getRDFValue(useMaterialisation);
                            if (outputBuffer2.length() > SIZE_BUFFER_MULTI) {
                                writeData(2);
                            }
                            incrementInstancesGenerated();
                        }
                        //get the next class number
                        classNumber = nextClass();
                    }

                    writeData(2);

                } catch (Exception e) {
                    System.err.println("Worker 1 : Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                    e.printStackTrace();
                }
                System.out.println("Worker 1 : End of Work ");
            }
        };

        worker1.start();
        worker2.start();

        try {
            // Both workers are joined before the footer is written, so </rdf:RDF> comes after all
            // instance data.
            worker1.join();
            worker2.join();
        } catch (InterruptedException ex) {
            System.err.println("Interrupted...");
        }

        pw.write("\n" + getRDFFooter());
        pw.close();

        long timeEnd = System.currentTimeMillis();

        System.out.println(instancesGenerated + " instances writted (Multi Threaad)");
        System.out.println("Instances generated in " + View_2.time_formatter(timeEnd - timeCopy));
        System.out.println("Total time: " + View_2.time_formatter(timeEnd - timeStart));
        System.out.println("---------------------------------");

        return instancesGenerated;

    }

    /**
     * Generate the instances for every classes defined in the Ontology
     * (Using the SingleThread Method)
     *
     * @param inputFile
     * @param outputFile
     * @param minInstance minimum instances to generate for every class
     * @param maxInstance maximum instances to generate for every class
     * @param useMaterialisation
     * @return the number of instance generated
     */
    public long generateRandomInstancesObj(File inputFile, File outputFile, long minInstance, long maxInstance, boolean useMaterialisation) throws IllegalArgumentException, IOException {

        System.out.println("Writing instances Single Thread OBJ...");

        /*open file to write on*/
        long timeStart = System.currentTimeMillis();
        instancesGenerated = 0;
        if (minInstance < 0) {
            throw new IllegalArgumentException("min Instance can't have a value under zero");
        }
        this.minInstances = minInstance;
        this.maxInstances = maxInstance;
        this.useMaterialization = useMaterialisation;

        //when creating a new recirsive, these will be incremented.
        this.reclvlSt = 0;

        /*open file to write on*/
        fw = new FileWriter(outputFile);
        bw = new BufferedWriter(fw);
        pw = new PrintWriter(bw);

        /*open ontology file to read from*/
        FileReader fr = new FileReader(inputFile);
        BufferedReader br = new BufferedReader(fr);

        //copy the content of the ontology file
        outputBuffer = "";
        String line;
        while ((line = br.readLine()) != null && !line.endsWith("</rdf:RDF>")) {
            outputBuffer += line + "\n";
            if (outputBuffer.length() > SIZE_BUFFER) {
                pw.write(outputBuffer);
                outputBuffer = "";
            }
        }

        br.close();
        if (line == null || !line.endsWith("</rdf:RDF>")) {
            //The input file is not a valid RDF-Owl file (No end of RDF found)
            System.out.println("The Input file is not a valid RDF file... The instances will be generate in a separate file!");
            outputBuffer = getRDFHeader();
            pw.close(); //close the previous file
            //creating a new file to write only instances defined
            fw = new FileWriter(outputFile);
            bw = new BufferedWriter(fw);
            pw = new PrintWriter(bw);

        } else {
            System.out.println("End of RDF successfully found... begin appending instances.");
            outputBuffer += "\n\n<!-- Instances Generated by OWL_GENERATOR -->\n";
        }
        // The copied ontology or header is written before generation appends to outputBuffer.
        pw.write(outputBuffer);
        outputBuffer = "";
        long timeCopy = System.currentTimeMillis();
        System.out.println("Ontology file copied in : " + View_2.time_formatter(timeCopy - timeStart));

        /*
         * STEP0: Instances initizliation
         * Calculate how many instances can be generated for every
         * TClass.
         * Initialize structures
         */
        for (TClass tclass : classes.values()) {
            //how much instances can be created
            long numberInstances = this.minInstances;
            if (maxInstances > minInstances) {
                numberInstances = generateRandomLong(minInstances, maxInstances);
            }
            tclass.initGeneration(numberInstances);
        }
        long step0 = System.currentTimeMillis();
        System.out.println("STEP0 : Initialization :" + View_2.time_formatter(step0 - timeCopy));

        //need to generate the linked instances strting from root nodes
        for (TClass tclass : classes.values()) {
            // First pass covers only classes where isARange() is false. Range classes get most of
            // their individuals through links from these, which uses up their quota.
            if (!tclass.isARange()) {
                // This loop only ends if testAndDecreaseRemainingInstances succeeds whenever
                // getRemainingInstances() is positive. Each successful call takes one from this
                // class's quota.
                while (tclass.getRemainingInstances() > 0) {
                    createRecursiveLinkedInstance(tclass);
                }
            }
        }
        long step1 = System.currentTimeMillis();
        System.out.println("STEP1 : Generating of the linked instances :" + View_2.time_formatter(step1 - step0));
        //Then generate the remaining (if necessary)
        for (TClass tclass : classes.values()) {
            // Second pass, over every class, fills whatever quota is left. This includes range
            // classes that no link reached, whose individuals are written without incoming links.
            while (tclass.getRemainingInstances() > 0) {
                createRecursiveLinkedInstance(tclass);
            }
        }

        long step2 = System.currentTimeMillis();
        System.out.println("STEP2 : Generating of the remaining instances :" + View_2.time_formatter(step2 - step1));

        //-----------------
        //write buffer
        pw.write(outputBuffer + "\n" + getRDFFooter());
        outputBuffer = "";
        pw.close();

        System.out.println(instancesGenerated + " instances writted (single thred)");
        System.out.println("GenerationTime " + View_2.time_formatter(step2 - timeCopy));
        System.out.println("Total time: " + View_2.time_formatter(step2 - timeStart));
        System.out.println("---------------------------------");

        return instancesGenerated;

    }

    /**
     * Generate the instances for every classes defined in the Ontology
     * (Using the MultiThread Method)
     *
     * @param inputFile
     * @param outputFile
     * @param minInstance minimum instances to generate for every class
     * @param maxInstance maximum instances to generate for every class
     * @return the number of instance generated
     */
    public long generateRandomInstancesObjMultiThread(File inputFile, File outputFile, long minInstance, long maxInstance, boolean useMaterialisation)
            throws IllegalArgumentException, IOException {

        System.out.println("Writing instances Multi Thread OBJ...");

        /*open file to write on*/
        long timeStart = System.currentTimeMillis();
        instancesGenerated = 0;
        if (minInstance < 0) {
            throw new IllegalArgumentException("min Instance can't have a value under zero");
        }
        this.minInstances = minInstance;
        this.maxInstances = maxInstance;
        this.useMaterialization = useMaterialisation;

        // Reset the per-worker depth counters so a previous run does not start with lowered link
        // probabilities.
        this.reclvlMt1 = 0;
        this.reclvlMt2 = 0;

        /*open file to write*/
        fw = new FileWriter(outputFile);
        bw = new BufferedWriter(fw);
        pw = new PrintWriter(bw);

        /*open ontology file to read*/
        FileReader fr = new FileReader(inputFile);
        BufferedReader br = new BufferedReader(fr);
        outputBuffer = "";
        String line;
        while ((line = br.readLine()) != null && !line.endsWith("</rdf:RDF>")) {
            outputBuffer += line + "\n";
            if (outputBuffer.length() > SIZE_BUFFER) {
                pw.write(outputBuffer);
                outputBuffer = "";
            }
        }

        long timeCopy = System.currentTimeMillis();
        System.out.println("Ontology file copied in : " + View_2.time_formatter(timeCopy - timeStart));
        br.close();

        if (line == null || !line.endsWith("</rdf:RDF>")) {
            System.out.println("The Input file is not a valid RDF file... The instances will be generate in a separate file!");
            outputBuffer = getRDFHeader();
            pw.close(); //close the previous file
            //creating a new file to write only instances defined
            fw = new FileWriter(outputFile);
            bw = new BufferedWriter(fw);
            pw = new PrintWriter(bw);
        } else {
            System.out.println("End of RDF successfully found... begin appending instances.");
            outputBuffer += "\n\n<!-- Instances Generated by OWL_GENERATOR -->\n";
        }

        pw.write(outputBuffer);
        outputBuffer = "";

        //generate instances
        final List<TClass> classesArray = new ArrayList<TClass>(classes.values());
        currentClassCounter = 0;

        /*
         * STEP0 : Initialization
         */
        worker1 = new Thread() {
            @Override
            public void run() {
                // Counts how many classes this worker initialized, for the log line only.
                int classesInitialized = 0;
                try {
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {
                        classesInitialized++;
                        //how much instances can be created per class
                        long numberInstances = minInstances;
                        if (maxInstances > minInstances) {
                            numberInstances = generateRandomLong(minInstances, maxInstances);
                        }
                        // Each index is handed out once, so no class is initialized by both
                        // workers.
                        classesArray.get(classNumber).initGeneration(numberInstances);
                        //get the next class number
                        classNumber = nextClass();
                    }
                } catch (Exception e) {
                    System.err.println("Worker 1 - STEP 0: Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 1 - STEP 0 : End of Work : ");
                System.out.println("Worker1:" + classesInitialized + " classes initialized");
            }

        };
        worker2 = new Thread() {
            @Override
            public void run() {
                int classesInitialized = 0;
                try {
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {
                        classesInitialized++;
                        //how much instances can be created per class
                        long numberInstances = minInstances;
                        if (maxInstances > minInstances) {
                            numberInstances = generateRandomLong(minInstances, maxInstances);
                        }
                        classesArray.get(classNumber).initGeneration(numberInstances);
                        //get the next class number
                        classNumber = nextClass();
                    }
                } catch (Exception e) {
                    System.err.println("Worker 2 - STEP 0: Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 2 - STEP 0 : End of Work ");
                System.out.println("Worker2:" + classesInitialized + " classes initialized");
            }
        };

        // Both workers are joined before STEP1 starts, so every class quota has been set before
        // any recursive linking reads it.
        worker1.start();
        worker2.start();
        try {
            worker1.join();
            worker2.join();
        } catch (InterruptedException ex) {
            Logger.getLogger(Writer_2.class.getName()).log(Level.SEVERE, null, ex);
        }
        long step0 = System.currentTimeMillis();
        System.out.println("STEP0 : Initialization :" + View_2.time_formatter(step0 - timeStart));

        /*
         * STEP1 : Generation of the linked instances
         */
        currentClassCounter = 0;
        worker1 = new Thread() {

            public void run() {
                try {
                    outputBuffer1 = "";
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {
                        //Generate the linked instances only for class not used as range
                        //because all has been created using them...
                        if (!classesArray.get(classNumber).isARange()) {
                            while (classesArray.get(classNumber).getRemainingInstances() > 0) {
                                createRecursiveLinkedInstanceMT1(classesArray.get(classNumber));
                            }
                        }
                        //get the next class number
                        classNumber = nextClass();
                    }
                    writeData(1);

                } catch (Exception e) {
                    System.err.println("Worker 1 - STEP 1: Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 1 - STEP 1: End of Work ");
            }
        };

        worker2 = new Thread() {
            public void run() {
                try {
                    outputBuffer2 = "";
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {
                        if (!classesArray.get(classNumber).isARange()) {
                            while (classesArray.get(classNumber).getRemainingInstances() > 0) {
                                createRecursiveLinkedInstanceMT2(classesArray.get(classNumber));
                            }
                        }
                        //get the next class number
                        classNumber = nextClass();
                    }
                    writeData(2);

                } catch (Exception e) {
                    System.err.println("Worker 2 - STEP 1: Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 2 - STEP 1: End of Work ");
            }
        };

        worker1.start();
        worker2.start();
        try {
            worker1.join();
            worker2.join();
        } catch (InterruptedException ex) {
            Logger.getLogger(Writer_2.class.getName()).log(Level.SEVERE, null, ex);
        }
        long step1 = System.currentTimeMillis();
        System.out.println("STEP1 : Generating of the linked instances :" + View_2.time_formatter(step1 - step0));

        /*
         * STEP2 : Generating the remaining instances
         */
        currentClassCounter = 0;
        worker1 = new Thread() {
            public void run() {
                try {
                    outputBuffer1 = "";
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {
                        while (classesArray.get(classNumber).getRemainingInstances() > 0) {
                            createRecursiveLinkedInstanceMT1(classesArray.get(classNumber));
                        }
                        //get the next class number
                        classNumber = nextClass();
                    }
                    writeData(1);

                } catch (Exception e) {
                    System.err.println("Worker 1 - STEP 2: Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 1 - STEP 2: End of Work ");
            }
        };

        worker2 = new Thread() {
            public void run() {
                try {
                    outputBuffer2 = "";
                    int classNumber = nextClass();
                    while (classNumber < classesArray.size()) {
                        while (classesArray.get(classNumber).getRemainingInstances() > 0) {
                            createRecursiveLinkedInstanceMT2(classesArray.get(classNumber));
                        }
                        //get the next class number
                        classNumber = nextClass();
                    }
                    writeData(2);

                } catch (Exception e) {
                    System.err.println("Worker 2 - STEP 2: Unexpected end of Work : \n" + e.getClass().getName() + ":" + e.getMessage() + ((e.getCause() != null) ? "->" + e.getCause() : ""));
                }
                System.out.println("Worker 2 - STEP 2: End of Work ");
            }
        };

        worker1.start();
        worker2.start();
        try {
            worker1.join();
            worker2.join();
        } catch (InterruptedException ex) {
            Logger.getLogger(Writer_2.class.getName()).log(Level.SEVERE, null, ex);
        }

        long step2 = System.currentTimeMillis();
        System.out.println("STEP2 : Generating of the remaining instances :" + View_2.time_formatter(step2 - step1));

        //-----------------
        //write buffer
        pw.write("\n" + getRDFFooter());
        pw.close();
        System.out.println(instancesGenerated + " instances writted (Multi Threaad)");
        System.out.println("GenerationTime " + View_2.time_formatter(step2 - timeCopy));
        System.out.println("Total time: " + View_2.time_formatter(step2 - timeStart));
        System.out.println("---------------------------------");

        return instancesGenerated;

    }

    /*
     * *********************************************************************************
     * PRIVATE METHODS FOR THIS CLASS
     * ********************************************************************************
     */
    /**
     * Extract the next class to generate instances for. This method is
     * thread-safe.
     *
     * @return the index of the next class
     */
    private synchronized int nextClass() {

        // Returns 0, 1, 2, ... once each. After the list is used up, every call returns a further
        // index past its end.
        int current = currentClassCounter;
        currentClassCounter++;
        return current;

    }

    /**
     * Write the buffer data to the file. This method is thread-safe.
     *
     * @param number 1 if buffer1, 2 if buffer2
     */
    private synchronized void writeData(int number) {

        // Any number other than 1 or 2 writes nothing. This method shares the object lock with
        // nextClass and incrementInstancesGenerated.
        if (number == 1) {
            pw.write(outputBuffer1);
            outputBuffer1 = "";
        } else if (number == 2) {
            pw.write(outputBuffer2);
            outputBuffer2 = "";
        }
    }

    /**
     * Increment the number of instances generated. This method is thread-safe.
     */
    private synchronized void incrementInstancesGenerated() {
        instancesGenerated++;
    }

    private int reclvlSt = 0;

    /**
     * Create an instance and eventually all the instances linked to this one.
     * (used by Single Thread)
     *
     * @param tclass
     * @return the generated instance
     */
    private Individual createRecursiveLinkedInstance(TClass tclass) {

        //if an instance can be genearated
        //then generate this and all the linked instances
        if (tclass.testAndDecreaseRemainingInstances()) {

            reclvlSt++;

            //Create a new individual
            Individual ind = new Individual(ontIRI.toString(), tclass.getClassIRI().getFragment(), tclass.getClassIRI().getFragment()
                    + "_instance" + tclass.getNextInstanceNumber());
            //add the data properties
            Map<String, DataType> listDataProperties = new HashMap<String, DataType>(tclass.getSuperDataProperties().size() + tclass.getDataProperties().size());
            listDataProperties.putAll(tclass.getSuperDataProperties());
            listDataProperties.putAll(tclass.getDataProperties());
            for (Map.Entry<String, DataType> tdp : listDataProperties.entrySet()) {
                ind.addRandomTypedAttribute(tdp.getKey(), tdp.getValue());
            }
            //set the superclasses
            if (useMaterialization) {
                ind.setSuperClassesIRI(tclass.getSuperClassesIRI());
            }

            //work on the object properties
            //this is a recursive call
            Individual linkedInd;
            // Inherited object properties are processed before the class's own, each with its own
            // chance of a link.
            if (tclass.getSuperObjectProperties().size() > 0) {
                for (Map.Entry<String, TClass> tsop : tclass.getSuperObjectProperties().entrySet()) {
                    //probability of 40%, lowered by the recursion level, to generate a linked object
                    if (Math.random() > OBJECT_LINK_PROBABILITY - (reclvlSt / 70.0d)) {
                        continue;
                    }
                    // The target is a random class from the property range's childs, as chosen by
                    // getRandomClassFromChilds. When that class's quota is used up, linkedInd is
                    // null and the property is left out.
                    linkedInd = createRecursiveLinkedInstance(tsop.getValue().getRandomClassFromChilds());
                    if (linkedInd != null) {
                        ind.addObjectProperty(tsop.getKey(), linkedInd.getInstance_name());
                    }
                }
            }
            if (tclass.getObjectProperties().size() > 0) {
                for (Map.Entry<String, TClass> top : tclass.getObjectProperties().entrySet()) {
                    //probability of 40%, lowered by the recursion level, to generate a linked object
                    if (Math.random() > OBJECT_LINK_PROBABILITY - (reclvlSt / 70.0d)) {
                        continue;
                    }
                    linkedInd = createRecursiveLinkedInstance(top.getValue().getRandomClassFromChilds());
                    if (linkedInd != null) {
                        ind.addObjectProperty(top.getKey(), linkedInd.getInstance_name());
                    }
                }
            }

            //write the instance
            outputBuffer += "\n" + ind.getRDFValue(useMaterialization);
            if (outputBuffer.length() > SIZE_BUFFER) {
                pw.write(outputBuffer);
                outputBuffer = "";
            }
            // Single-thread path: the field is updated without a lock.
            instancesGenerated++;

            reclvlSt--;
            return ind;

        } //else no instance can be generated
        else {
            return null;
        }

    }

    private int reclvlMt1 = 0;

    /**
     * Create an instance and eventually all the instances linked to this one.
     * (used by worker 1 of the Multi Thread generation)
     *
     * @param tclass
     * @return the generated instance
     */
    private Individual createRecursiveLinkedInstanceMT1(TClass tclass) {

        //if an instance can be genearated
        //then generate this and all the linked instances
        if (tclass.testAndDecreaseRemainingInstances()) {

            // Each worker has its own depth counter, so one worker's recursion does not lower the
            // other's link probability. It is decremented before returning, so it holds the
            // current depth.
            reclvlMt1++;

            //Create a new individual
            Individual ind = new Individual(ontIRI.toString(), tclass.getClassIRI().getFragment(), tclass.getClassIRI().getFragment()
                    + "_instance" + tclass.getNextInstanceNumber());
            //add the data properties
            Map<String, DataType> listDataProperties = new HashMap<String, DataType>(tclass.getSuperDataProperties().size() + tclass.getDataProperties().size());
            listDataProperties.putAll(tclass.getSuperDataProperties());
            listDataProperties.putAll(tclass.getDataProperties());
            for (Map.Entry<String, DataType> tdp : listDataProperties.entrySet()) {
                ind.addRandomTypedAttribute(tdp.getKey(), tdp.getValue());
            }
            //set the superclasses
            if (useMaterialization) {
                ind.setSuperClassesIRI(tclass.getSuperClassesIRI());
            }

            //work on the object properties
            //this is a recursive call
            Individual linkedInd;
            if (tclass.getSuperObjectProperties().size() > 0) {
                for (Map.Entry<String, TClass> tsop : tclass.getSuperObjectProperties().entrySet()) {
                    //probability of 40%, lowered by the recursion level, to generate a linked object
                    if (Math.random() > OBJECT_LINK_PROBABILITY - (reclvlMt1 / 70.0d)) {
                        continue;
                    }
                    linkedInd = createRecursiveLinkedInstanceMT1(tsop.getValue().getRandomClassFromChilds());
                    if (linkedInd != null) {
                        ind.addObjectProperty(tsop.getKey(), linkedInd.getInstance_name());
                    }
                }
            }
            if (tclass.getObjectProperties().size() > 0) {
                for (Map.Entry<String, TClass> top : tclass.getObjectProperties().entrySet()) {
                    //probability of 40%, lowered by the recursion level, to generate a linked object
                    if (Math.random() > OBJECT_LINK_PROBABILITY - (reclvlMt1 / 70.0d)) {
                        continue;
                    }

                    linkedInd = createRecursiveLinkedInstanceMT1(top.getValue().getRandomClassFromChilds());
                    if (linkedInd != null) {
                        ind.addObjectProperty(top.getKey(), linkedInd.getInstance_name());
                    }
                }
            }

            //write the instance
            outputBuffer1 += "\n" + ind.getRDFValue(useMaterialization);
            // This path flushes at SIZE_BUFFER (16383) rather than SIZE_BUFFER_MULTI.
            if (outputBuffer1.length() > SIZE_BUFFER) {
                writeData(1);
            }
            incrementInstancesGenerated();

            reclvlMt1--;
            return ind;

        } //else no instance can be generated
        else {
            return null;
        }

    }

    private int reclvlMt2 = 0;

    /**
     * Create an instance and eventually all the instances linked to this one.
     * (used by worker 2 of the Multi Thread generation)
     *
     * @param tclass
     * @return the generated instance
     */
    private Individual createRecursiveLinkedInstanceMT2(TClass tclass) {

        //if an instance can be genearated
        //then generate this and all the linked instances
        if (tclass.testAndDecreaseRemainingInstances()) {

            reclvlMt2++;

            //Create a new individual
            Individual ind = new Individual(ontIRI.toString(), tclass.getClassIRI().getFragment(), tclass.getClassIRI().getFragment()
                    + "_instance" + tclass.getNextInstanceNumber());
            //add the data properties
            Map<String, DataType> listDataProperties = new HashMap<String, DataType>(tclass.getSuperDataProperties().size() + tclass.getDataProperties().size());
            listDataProperties.putAll(tclass.getSuperDataProperties());
            listDataProperties.putAll(tclass.getDataProperties());
            for (Map.Entry<String, DataType> tdp : listDataProperties.entrySet()) {
                ind.addRandomTypedAttribute(tdp.getKey(), tdp.getValue());
            }
            //set the superclasses
            if (useMaterialization) {
                ind.setSuperClassesIRI(tclass.getSuperClassesIRI());
            }

            //work on the object properties
            //this is a recursive call
            Individual linkedInd;
            if (tclass.getSuperObjectProperties().size() > 0) {
                for (Map.Entry<String, TClass> tsop : tclass.getSuperObjectProperties().entrySet()) {
                    //probability of 40%, lowered by the recursion level, to generate a linked object
                    if (Math.random() > OBJECT_LINK_PROBABILITY - (reclvlMt2 / 70.0d)) {
                        continue;
                    }
                    linkedInd = createRecursiveLinkedInstanceMT2(tsop.getValue().getRandomClassFromChilds());
                    if (linkedInd != null) {
                        ind.addObjectProperty(tsop.getKey(), linkedInd.getInstance_name());
                    }
                }
            }
            if (tclass.getObjectProperties().size() > 0) {
                for (Map.Entry<String, TClass> top : tclass.getObjectProperties().entrySet()) {
                    //probability of 40%, lowered by the recursion level, to generate a linked object
                    if (Math.random() > OBJECT_LINK_PROBABILITY - (reclvlMt2 / 70.0d)) {
                        continue;
                    }
                    linkedInd = createRecursiveLinkedInstanceMT2(top.getValue().getRandomClassFromChilds());
                    if (linkedInd != null) {
                        ind.addObjectProperty(top.getKey(), linkedInd.getInstance_name());
                    }

                }
            }

            //write the instance
            outputBuffer2 += "\n" + ind.getRDFValue(useMaterialization);
            if (outputBuffer2.length() > SIZE_BUFFER) {
                writeData(2);
            }
            incrementInstancesGenerated();

            reclvlMt2--;
            return ind;

        } //else no instance can be generated
        else {
            return null;
        }

    }

    /**
     * Generate a Random String. A string is composed by a sequence of
     * characters defined as a concatenation of letters and numbers
     *
     * @param minlength minimum length of the string
     * @param maxlength maximum length of the string
     * @param useUpperCase set the property to use or not upperCase as random
     * @param useNumbers set the property to use or not number as random
     * @param firstCharIsAnUpperCase if true the first letter of the string is
     * always taken as an Uppercase
     * @return generated string
     */
    public static String generateRandomString(int minlength, int maxlength, boolean useUpperCase, boolean useNumbers, boolean firstCharIsAnUpperCase) {

        // Length is drawn from [minlength, maxlength], both inclusive.
        int length = generateRandomInteger(minlength, maxlength);
        String output = "";
        if (firstCharIsAnUpperCase) {
            output += UPPER_CASE.charAt(generateRandomInteger(0, UPPER_CASE.length() - 1));
        }
        // Starts at the current length, so the forced uppercase first letter counts toward the
        // length. When firstCharIsAnUpperCase is true the result has at least one character, even
        // if length is 0.
        for (int i = output.length(); i < length; i++) {

            //if have to choose random between upperCase and LowerCase
            if (useUpperCase && useNumbers) {

                // Index 0..61: 0-25 map to lowercase, 26-51 to uppercase, 52-61 to digits. For
                // example, 30 maps to UPPER_CASE.charAt(4).
                int ind = generateRandomInteger(0, UPPER_CASE.length() + LOWER_CASE.length() + NUMBERS.length() - 1);
                if (ind >= LOWER_CASE.length() + UPPER_CASE.length()) {
                    output += NUMBERS.charAt(ind - LOWER_CASE.length() - UPPER_CASE.length());
                } else if (ind >= LOWER_CASE.length()) {
                    output += UPPER_CASE.charAt(ind - LOWER_CASE.length());
                } else {
                    output += LOWER_CASE.charAt(ind);
                }

            } else if (useUpperCase) {

                int ind = generateRandomInteger(0, UPPER_CASE.length() + LOWER_CASE.length() - 1);
                if (ind >= LOWER_CASE.length()) {
                    output += UPPER_CASE.charAt(ind - LOWER_CASE.length());
                } else {
                    output += LOWER_CASE.charAt(ind);
                }

            } else if (useNumbers) {

                // Index 0..35: 0-25 map to lowercase, 26-35 to digits. For example, 28 maps to
                // NUMBERS.charAt(2).
                int ind = generateRandomInteger(0, NUMBERS.length() + LOWER_CASE.length() - 1);
                if (ind >= LOWER_CASE.length()) {
                    output += NUMBERS.charAt(ind - LOWER_CASE.length());
                } else {
                    output += LOWER_CASE.charAt(ind);
                }
            } else {
                int ind = generateRandomInteger(0, LOWER_CASE.length() - 1);
                output += LOWER_CASE.charAt(ind);
            }
        }
        return output;

    }

    /**
     * Generates a random integer between `min` and `max` [min,max].
     *
     * @param min lower limit of the generated value
     * @param max upper limit of the generated value
     * @return random integer in the interval
     */
    public static Integer generateRandomInteger(int min, int max) {

        // Scaling by (max - min + 1) and truncating makes max reachable. With min 3 and max 5, the
        // product lies in [0, 3), so the result is 3, 4 or 5.
        return (int) ((Math.random() * ((max - min) + 1)) + min);

    }

    //return an short integer >= min and <= max
    public static Short generateRandomShort(short min, short max) {

        // The shorts are widened to int and the result is narrowed back. It lies between min and
        // max, so it always fits in a short.
        return generateRandomInteger(min, max).shortValue();

    }

    //return a long integer >= min and < max
    public static Long generateRandomLong(long min, long max) {
        // Precondition: max > min. The callers check this first, because max == min would make the
        // modulo divide by zero. The result falls in [min, max - 1]: the remainder lies strictly
        // between -(max - min) and max - min, and Math.abs folds it into 0 .. max - min - 1. For
        // example, min 2 and max 5 give only 2, 3 or 4, never 5.
        return Math.abs(new Random().nextLong() % (max - min)) + min;

    }

    //return an double >= min and < max
    public static Double generateRandomDouble(double min, double max) {
        // Math.random() is in [0, 1), so max itself is never returned.
        return (Math.random() * (max - min)) + min;
    }

    //return a float >= min and < max
    public static Float generateRandomFloat(float min, float max) {

        return generateRandomDouble(min, max).floatValue();
    }

    //return a random bool
    public static Boolean generateRandomBoolean() {
        // 0 or 1, each with about equal chance.
        return generateRandomInteger(0, 1) == 1;
    }

    /**
     * Builds the RDF header used when the input file is not a valid RDF file.
     *
     * @return the RDF header
     */
    private String getRDFHeader() {
        // Opens rdf:RDF with the ontology IRI plus "#" as default namespace, and the IRI itself as
        // xml:base. It declares the rdfs, owl, xsd and rdf prefixes and the owl:Ontology element,
        // and leaves the root open for the instances and the footer.
        return new StringBuilder().append("<?xml version=\"1.0\"?>\n<rdf:RDF xmlns=\"").append(ontIRI.toString()).append("#\"\n")
                .append("    xml:base=\"").append(ontIRI.toString()).append("\"\n")
                .append("    xmlns:rdfs=\"http://www.w3.org/2000/01/rdf-schema#\"\n")
                .append("    xmlns:owl=\"http://www.w3.org/2002/07/owl#\"\n")
                .append("    xmlns:xsd=\"http://www.w3.org/2001/XMLSchema#\"\n")
                .append("    xmlns:rdf=\"http://www.w3.org/1999/02/22-rdf-syntax-ns#\">\n")
                .append("    <owl:Ontology rdf:about=\"").append(ontIRI.toString()).append("\"/>\n").toString();

    }

    private String getRDFFooter() {
        // Closes the root element opened by getRDFHeader or by the copied ontology file.
        return "</rdf:RDF>\n";
    }

}
