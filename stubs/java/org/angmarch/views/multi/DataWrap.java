// Stand-in for the NiceSpinner library (org.angmarch.views.multi), written from the app's calls.
package org.angmarch.views.multi;

/** One entry of a MultiGridSpinner: the shown name and the id the app filters by. */
public class DataWrap {

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
