/*
 * Describes one differing property by its name and its left and right values. toString formats it
 * as "name [left] <=> [right]", and string concatenation prints null values as "null".
 */
package com.velvilia.pubserver.comet.entity;

import java.io.Serializable;

public class DifferenceType implements Serializable {
    private static final long serialVersionUID = -6993342946884580934L;

	private String propertyName;
    private Object left;
    private Object right;

    /**
     * Leaves the name and both values null until the setters fill them.
     */
    public DifferenceType() {
        super();
    }

    public DifferenceType(String propertyName, Object left, Object right) {
        this.propertyName = propertyName;
        this.left = left;
        this.right = right;
    }

    public Object getLeft() {
        return left;
    }

    public String getPropertyName() {
        return propertyName;
    }

    public Object getRight() {
        return right;
    }

    public void setLeft(Object left) {
        this.left = left;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setRight(Object right) {
        this.right = right;
    }

    @Override
    public String toString() {
        return this.getPropertyName() + " [" + this.getLeft() + "] <=> [" + this.getRight() + "]";
    }
}
