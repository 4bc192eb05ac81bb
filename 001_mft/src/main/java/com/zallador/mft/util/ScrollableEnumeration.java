package com.zallador.mft.util;

import com.wm.util.List;

import java.util.Enumeration;

/**
 * An enumeration that lets you go backwards and forwards.
 * This buffers previously-read elements, so it may not be suitable for large enumerations.
 *
 */
public class ScrollableEnumeration implements Enumeration {
    /**
     * current is the index in alreadyRead of the last element returned, -1 before the first. Every
     * element read stays buffered.
     */
    List alreadyRead;
    int current;
    Enumeration remaining;

    public ScrollableEnumeration(Enumeration remaining) {
        this.alreadyRead = new List();
        this.remaining = remaining;
        this.current = -1;
    }

    /**
     * Resets position to first element, and returns that element.
     */
    public Object firstElement() {
        current = -1;

        return nextElement();
    }

    public Object lastElement() {
        // Places current one before the last element so nextElement returns it, or before the
        // start when there is none. size() reads the whole remaining enumeration first.
        current = Math.max(size() - 2, -1);

        return nextElement();
    }

    public Object elementAt(int position) {
        int size = alreadyRead.size();

        // Only positions already buffered are reachable, because nothing is read ahead. An
        // unbuffered position gives null and leaves current unchanged.
        if (size <= position) {
            return null;
        } else {
            this.current = position;
            return alreadyRead.elementAt(position);
        }
    }

    /**
     * Returns next element, or null if off the end.
     * Buffers previous results.
     */
    public Object nextElement() {
        int nextPos = current + 1;
        // Reads at most up to nextPos. At the end it returns null and current does not move.
        int size = fillTo(nextPos);

        if (size > nextPos) {
            this.current = nextPos;

            return alreadyRead.elementAt(nextPos);
        } else {
            return null;
        }
    }

    /**
     * Moves backwards through the buffer and returns an element, or null if off the beginning.
     */
    public Object previousElement() {
        if (current < 0) {
            return null;
        } else {
            // Returns the element at current and then steps back. Right after nextElement returned
            // item n, this returns n again, not n-1.
            return alreadyRead.elementAt(current--);
        }
    }

    /**
     * True if current position is not last element.
     * May read ahead enumeration.
     */
    public boolean hasMoreElements() {
        // Answers from the buffer while behind its end. Otherwise it asks the underlying
        // enumeration without consuming anything.
        return (current < alreadyRead.size() - 1) ? true : remaining.hasMoreElements();
    }

    /**
     * Returns size of list, may read remaining elements.
     */
    public int size() {
        while (remaining.hasMoreElements()) {
            alreadyRead.addElement(remaining.nextElement());
        }

        return alreadyRead.size();
    }

    /**
     * Makes sure that elements up to specified limit have been read.
     *
     * @param highest position to fill up to; ie do you want position 3 to be valid?
     * @return size of filled buffer.
     */
    private int fillTo(int highest) {
        int size = alreadyRead.size();

        // Example: on an empty buffer, fillTo(3) reads up to 4 elements (positions 0..3) and stops
        // early if the source runs out.
        while (size <= highest && remaining.hasMoreElements()) {
            Object o = remaining.nextElement();
            alreadyRead.addElement(o);
            ++size;
        }

        return size;
    }

    /**
     * Returns this object's current state as a String for debugging purposes; does not force evaluation of remaining Enumeration.
     */
    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();

        buf.append("current: ").append(current).append("\n");
        buf.append("alreadyRead: ").append(alreadyRead).append("\n");
        buf.append("Remaining: ").append(remaining).append("\n");

        return buf.toString();
    }

    /**
     * Demo only: scrolls forward 10 elements, then back from the last, printing to stderr.
     */
    public static void main(String[] args) {
        List aList = new List();

        for (int i = 0; i < 100; i++) {
            aList.addElement(Integer.toString(i));
        }

        ScrollableEnumeration myEnum = new ScrollableEnumeration(aList.elements());
        System.err.println("first = " + myEnum.firstElement());
        for (int i = 0; i < 10; i++) {
            System.err.println("next = " + myEnum.nextElement());
        }

        System.err.println();
        System.err.println("last = " + myEnum.lastElement());
        for (int i = 0; i < 10; i++) {
            System.err.println("previous = " + myEnum.previousElement());
        }
    }
}
