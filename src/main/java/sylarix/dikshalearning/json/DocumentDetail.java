/*
 * One study document row, which DocumentFragment reads from the document list's data array.
 */
package sylarix.dikshalearning.json;

public class DocumentDetail {
    public String id;
    public String name;
    public String subject;
    public String file;
}
