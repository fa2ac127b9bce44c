/*
 * Holds verdict text for the four rank groups. Each group has a score array and four line arrays
 * of five entries each, and the same index across them forms one verdict drawn by the
 * FaceRatingCanvas verdict methods.
 */
package unnamed;

// what to show in verdicts for each rank
public final class RatingText {
    /**
     * Shown when rank2Chosen is set. Every array must keep exactly five entries, because the
     * indexes come from nextInt(5).
     */
    public static String[] goodScores = {"7.6/10", "8.6/10", "9.5/10", "8.5/10", "9.5/10"};
    public static String[] goodLine1 = {"Am I dreaming? ", "Such a face! ", "I am blinded  ", "I've never seen ", "Glamor is thy"};
    public static String[] goodLine2 = {"You are", "You must be a", "by your charm!", "someone so", "second name!"};
    public static String[] goodLine3 = {"stunning!!", "demi-god!", " ", "gorgeous! ", " "};
    /**
     * The fourth line holds only blank strings, so that row draws nothing visible.
     */
    public static String[] goodLine4 = {" ", " ", " ", " ", " "};
    /**
     * Shown when rank3Chosen is set. Index 2 has empty second and third lines, so only its first
     * line appears.
     */
    public static String[] averageScores = {"5.6/10", "6.5/10", "5.6/10", "7.5/10", "6.5/10"};
    public static String[] averageLine1 = {"You could be ", "Just a grade", "Hmm.. Not bad", "You're almost", "Nice! I can"};
    public static String[] averageLine2 = {"a model.", "below the", "", "there, pretty ", "see some pretty"};
    public static String[] averageLine3 = {"What say?", "perfect face!", "", "face!", "features."};
    public static String[] averageLine4 = {" ", " ", " ", " ", " "};
    /**
     * Shown when rank1Chosen is set, which processSnapshot and setRank(0 or 1) produce.
     */
    public static String[] uglyScores = {"3.6/10", "4.5/10", "5.5/10", "4.1/10", "4.5/10"};
    public static String[] uglyLine1 = {"Now I know ", "You ain't ugly,", "Not good..you", "Run! People", "Did you hear"};
    public static String[] uglyLine2 = {"why you buy", "but close", "must cover", "coming with", "about plastic"};
    public static String[] uglyLine3 = {"cosmetics.", "enough.", "your face.", "pitchforks.", "surgery"};
    public static String[] uglyLine4 = {"", "", " ", "", ""};
    /**
     * Shown when rank4Chosen is set. These fields are public, static and not final, so any code
     * can replace entries at runtime.
     */
    public static String[] awfulScores = {"0.5/10", "1.2/10", "1.5/10", "2.5/10", "3.3/10"};
    public static String[] awfulLine1 = {"Wear a mask", "How could anything", " You are best", "WTH!! How could ", "Run! There is a "};
    public static String[] awfulLine2 = {"with that ugly face!", "look so horrible!", "at being ugly!", "one be so ugly!", "monster in"};
    public static String[] awfulLine3 = {"", " ", "", " ", "the view!"};
    public static String[] awfulLine4 = {" ", " ", " ", " ", " "};
}
