package com.lansadex.openfoundation.extension;

import com.lansadex.openfoundation.util.XPArray;
import com.lansadex.openfoundation.util.XPIllegalArgumentException;
import com.lansadex.openfoundation.util.XPIndexOutOfBoundsException;
import com.lansadex.openfoundation.util.XPStringBuilder;

/**
 * A growable list of primitive ints. elementData may be longer than size, and slots at or past
 * size are not part of the list.
 */
public class XPIntArrayList {
	private int elementData[];
	private int size;
	private int modCount = 0;

	public XPIntArrayList(int initialCapacity) {
		super();
		if (initialCapacity < 0)
			throw new XPIllegalArgumentException("Illegal Capacity: "+
					initialCapacity);
		this.elementData = new int[initialCapacity];
	}

	/**
	 * Constructs an empty list with an initial capacity of ten.
	 *   
	 */
	public XPIntArrayList() {
		this(10);
	}

	/**
	 * Create a list containing the higher level equivalent of intArray
	 * @param intArray
	 */
	public XPIntArrayList(int []intArray) {
		// A null array throws NullPointerException here.
		size = intArray.length;

		elementData = new int[size * 110 / 100];

		// The caller's array is copied into the backing store, so later changes to either are not
		// shared.
		XPArray.Copy(intArray, 0, elementData, 0, size);
	}

	public int GetSize() {
		return size;
	}

	public boolean IsEmpty() {
		return size == 0;
	}


	private void ensureCapacity(int minCapacity) {
		modCount++;
		int oldCapacity = elementData.length;
		if (minCapacity > oldCapacity) {
			int oldData[] = elementData;
			// Grows by half plus one: a capacity of 10 becomes 16, and 0 becomes 1. A larger
			// request is used as it stands.
			int newCapacity = (oldCapacity * 3)/2 + 1;
			if (newCapacity < minCapacity)
				newCapacity = minCapacity;
			elementData = new int[newCapacity];
			// Only the first size elements are copied, and the rest of the new array stays zero.
			XPArray.Copy(oldData, 0, elementData, 0, size);
		}
	}

	public boolean Contains(int intElement) {
		return IndexOf(intElement) >= 0;
	}

	public boolean Add(int element) {
		ensureCapacity(size + 1);
		elementData[size++] = element;
		return true;
	}

	/**
	 * This method inserts a int array into the
	 * list at the end of list
	 * 
	 * @param <code>int []</code> intArray
	 * @return <code>boolean</code> True if the array have elements.
	 *                        False if the array is empty and nothing is
	 *                        added to the list.
	 */
	public boolean AddAll(int[] intArray) {
		modCount++;
		int numNew = intArray.length;
		// Capacity is reserved once for the whole array before any element is copied.
		ensureCapacity(size + numNew);

		for (int i=0; i<numNew; i++) {
			elementData[size++] = intArray[i];
		}
		return numNew != 0;
	}

	public int Get(int index) {
		rangeCheck(index);

		return elementData[index];
	}


	public int Remove(int index) {
		rangeCheck(index);

		modCount++;
		int oldValue = elementData[index];

		// Elements after index shift left by one. For example, removing index 1 from a list of
		// size 4 moves 2 elements.
		int numMoved = size - index - 1;
		if (numMoved > 0)
			XPArray.Copy(elementData, index+1, elementData, index, numMoved);
		// The vacated last slot is reset to zero.
		elementData[--size] = 0;

		return oldValue;
	}

	public int  IndexOf(int intElement) {
		for (int i = 0; i < size; i++) {
			if (intElement == elementData[i])
				return i;
		}
		return -1;
	}

	public int LastIndexOf(int intElement) {
		for (int i = size-1; i >= 0; i--) {
			if (intElement == elementData[i])
				return i;
		}
		return -1;
	}

	public int Set(int index, int intElement) {
		rangeCheck(index);

		int oldValue = elementData[index];
		elementData[index] = intElement;
		return oldValue;
	}

	public int[] ToArray() {
		// Always returns a new array of exactly size elements, never the backing array.
		int[] result = new int[size];
		XPArray.Copy(elementData, 0, result, 0, size);
		return result;
	}

	public String toString() {
		XPStringBuilder sb = new XPStringBuilder();
		sb.Append("[");
		// A separator follows every element except the last, giving for example "[1, 2, 3]". An
		// empty list gives "[]".
		for (int i = 0; i < size -1; i++) {
			sb.Append(elementData[i]);
			sb.Append(", ");
		}
		if(size > 0)
			sb.Append(elementData[size-1]);
		sb.Append("]");
		return sb.ToString();
	}

	private void rangeCheck(int index) {
		// Checks against size, not capacity, so spare slots are never reachable.
		if (index >= size || index < 0)
			throw new XPIndexOutOfBoundsException("Index: "+index+", Size: "+size);
	}

	/**
	 * equals
	 * 
	 * Compares the specified object with this int list for equality. 
	 * Returns true if and only if both int lists contain the same 
	 * elements in the same order.
	 * 
	 * @param <code>Object</code> o 
	 * @return <code>boolean</code> True if equal, False otherwise.
	 */
	public boolean equals(Object o) 
	{
		if (this == o)
			return true;
		if (!(o instanceof XPIntArrayList))
			return false;
		
		XPIntArrayList intList = (XPIntArrayList)o;
		if (size != intList.size)
			return false;
		
		for (int i=0; i<size; i++) {
			// Only the first size slots are compared, so differences in capacity do not matter.
			if (elementData[i] != intList.elementData[i])
				return false;
		}
		
		return true;
	}

	/**
	 * hashCode
	 * 
	 * Returns the hash code value for this int list.  
	* 
	 * Implementation note: This implementation follows the 
	 * explicit contract specified within java.util.List.
	 * @return hash code value for this int list.  
	 */
	public int hashCode() {
		int hashCode = 1;
		for (int i= 0; i<this.GetSize(); i++) {
			int element = this.Get(i);
			// Each int is used as its own hash. For example, [1, 2] gives 31*(31*1+1)+2 = 994.
			hashCode = 31*hashCode + (element); 
		}	
		return hashCode;
	}
}
