/*
 * Holds the result text and the solution text of one reply.
 */
package sylarix.dikshalearning.json;

public class QuestionExplanationData {
    public String result;
    public String solution;
}
