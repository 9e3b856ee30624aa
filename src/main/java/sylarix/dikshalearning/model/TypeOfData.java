/*
 * Lists thirty plain constants naming kinds of data such as courses, news, tests, questions and
 * reports, with no fields or methods, so values differ only by identity and declared order.
 */
package sylarix.dikshalearning.model;

public enum TypeOfData {
    TestDetail,
    Course,
    DocumentDetail,
    VideoDetail,
    News,
    Inbox,
    Packages,
    PracticeTest,
    ExamTest,
    Questionlist,
    QuestionReview,
    Questionmutioption,
    QuestionSigleoption,
    ReportExam,
    ReportPractise,
    TimeTakenInSubject,
    TimeTakenInTopic,
    DifficultyLevel,
    QuestionAnswerReport,
    Languages,
    Test,
    Report,
    BookmarkLanguages,
    TestSchedule,
    TestStatus,
    TestSubject,
    docsubject,
    ReportList,
    missedtest,
    solutionQuestionList
}
