package sylarix.dikshalearning.json;

/**
 * It declares no fields or methods, so an instance carries no data.
 */
public class ChartDashboardDetail {
}
