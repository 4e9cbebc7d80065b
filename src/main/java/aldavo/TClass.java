/*
 * Models one ontology class for instance generation. It holds its own and inherited data and
 * object properties, its sub, super and child classes, and per-class counters of instances. The
 * class sets are TreeSets ordered by compareTo, so class IRIs decide both their order and which
 * entries count as duplicates. Synchronized methods guard the counters, and initGeneration resets
 * them.
 */
package aldavo;

import Writer.DataType;
import Writer.Writer_2;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.semanticweb.owlapi.model.IRI;

public class TClass implements Comparable<TClass> {
	private IRI classIRI;
	private Map<String, DataType> dataProperties;
	private Map<String, TClass> objectProperties;

	private Set<TClass> subClasses;
	private Set<TClass> superClasses;
	private Set<IRI> superClassesIRI;
	private Map<IRI, TClass> childClasses;

	private Map<String, DataType> superDataProperties;
	private Map<String, TClass> superObjectProperties;

	/**
	 * Count of instances still to create. initGeneration sets it, and
	 * testAndDecreaseRemainingInstances takes it one at a time.
	 */
	private long remainingInstances = 0;
	/**
	 * Last number handed out by getNextInstanceNumber, so numbering restarts at 1 after
	 * initGeneration.
	 */
	private long lastGenerated = 0;

	boolean explored = false;
	boolean isARange = false;

	public TClass(IRI classIRI) {
		super();
		this.classIRI = classIRI;
		this.subClasses = new TreeSet<>();
		this.superClasses = new TreeSet<>();
		this.childClasses = new HashMap<>();
		this.dataProperties = new HashMap<>();
		this.superClassesIRI = new TreeSet<>();
		this.objectProperties = new HashMap<>();
		this.superDataProperties = new HashMap<>();
		this.superObjectProperties = new HashMap<>();
	}

	/**
	 * Add a data property to the DATA Properties of the TClass
	 * 
	 * @param name
	 * @param type
	 */
	public void addDataProperty(String name, DataType type) {
		dataProperties.put(name, type);
	}

	/**
	 * Add an object property to the Object Properties of the TClass
	 * 
	 * @param name
	 * @param tclass
	 */
	public void addObjectProperty(String name, TClass tclass) {
		objectProperties.put(name, tclass);
	}

	public void addSubClass(TClass t) {
		subClasses.add(t);
	}

	public void addChildClass(IRI iri, TClass tclass) {
		childClasses.put(iri, tclass);
	}

	public void addSuperClass(TClass t) {
		superClasses.add(t);
	}

	public void addSuperDataProperty(String name, DataType type) {
		superDataProperties.put(name, type);
	}

	public void addSuperObjectProperty(String name, TClass tclass) {
		superObjectProperties.put(name, tclass);
	}

	public void addSuperIRI(IRI i) {
		superClassesIRI.add(i);
	}

	@Override
	public int compareTo(TClass o) {
		// Compares IRI strings, so two TClass objects with the same IRI count as one element in
		// the TreeSets.
		return this.classIRI.toString().compareTo(o.classIRI.toString());
	}

	public Map<String, DataType> getDataProperties() {
		return dataProperties;
	}

	public Map<String, TClass> getObjectProperties() {
		return objectProperties;
	}

	public Set<TClass> getSubClasses() {
		return subClasses;
	}

	public Map<IRI, TClass> getChildClasses() {
		return childClasses;
	}

	public Set<TClass> getSuperClasses() {
		return superClasses;
	}

	public boolean isTopClass() {
		return superClasses.isEmpty();
	}

	public IRI getClassIRI() {
		return classIRI;
	}

	public Set<IRI> getSuperClassesIRI() {
		return superClassesIRI;
	}

	/**
	 * With no children, or with a draw outside 0..size-1, the class itself is returned.
	 */
	public TClass getRandomClassFromChilds() {
		if (childClasses.size() > 0) {

			int value = Writer_2.generateRandomInteger(0, childClasses.size());
			if (value < childClasses.size()) {
				// The draw indexes keySet() in HashMap iteration order. For example, with 3
				// children a draw of 1 selects the second key.
				return childClasses.get(childClasses.keySet().toArray()[value]);
			}
		}
		return this;
	}

	public Map<String, DataType> getSuperDataProperties() {
		return superDataProperties;
	}

	public Map<String, TClass> getSuperObjectProperties() {
		return superObjectProperties;
	}

	public boolean isExplored() {
		return explored;
	}

	public void setExplored(boolean explored) {
		this.explored = explored;
	}

	public boolean isARange() {
		return isARange;
	}

	public void setIsARange(boolean isARange) {
		this.isARange = isARange;
	}

	public void initGeneration(long instancesToGenerate) {
		remainingInstances = instancesToGenerate;
		lastGenerated = 0;
	}

	public synchronized long getRemainingInstances() {
		return remainingInstances;
	}

	/**
	 * Has no lower bound, so repeated calls can drive the count below zero.
	 */
	public synchronized void decreaseRemainingInstances() {
		remainingInstances -= 1;
	}

	/**
	 * Tests and decrements under one lock, so two callers cannot both take the last remaining
	 * instance. At zero it returns false and leaves the count unchanged.
	 */
	public synchronized boolean testAndDecreaseRemainingInstances() {
		if (remainingInstances > 0) {
			remainingInstances -= 1;
			return true;
		}
		return false;
	}

	public synchronized long getNextInstanceNumber() {
		lastGenerated += 1;
		return lastGenerated;
	}

}
