package sylarix.dikshalearning.json;

/**
 * A test series.
 */
public class Packages {
    /**
     * PackagesFragment reads arrays of this row from the package list's data array.
     */
    public String id;
    public String name;
    public String price;
    public String description;
}
