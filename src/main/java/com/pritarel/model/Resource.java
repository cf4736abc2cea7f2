/*
 * A bundled resource named by its id and entry name, as AppManager lists the raw resources.
 */
package com.pritarel.model;

public class Resource {

    public enum Type {
        RAW
    }

    public int id;
    public String name;
    public Type type;

    public Resource(int id, String name, Type type) {
        this.id = id;
        this.name = name;
        this.type = type;
    }
}
