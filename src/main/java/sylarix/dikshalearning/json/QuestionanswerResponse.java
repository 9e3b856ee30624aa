package sylarix.dikshalearning.json;

import java.util.List;

/**
 * The questions of a finished test, in order.
 */
public class QuestionanswerResponse {
    public List<Questions> questions;

    public static class Questions {
        public String questionid;
    }
}
