/*
 * Declares no fields or methods, so an instance carries no data.
 */
package sylarix.dikshalearning.json;

public class TestScheduleResponse {
}
