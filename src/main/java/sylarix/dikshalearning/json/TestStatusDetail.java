/*
 * Has no fields or methods; an instance holds nothing.
 */
package sylarix.dikshalearning.json;

public class TestStatusDetail {
}
