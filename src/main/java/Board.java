/**
 * The batting shots, each a name and the runs it scores. RenderTask sorts them once, when the game
 * leaves the splash screen.
 */
class Board
{
    String[] shotNames = { "Four", "Single", "Six", "Defend", "Two" };
    int[] shotRuns = { 4, 1, 6, 0, 2 };

    /**
     * Orders the shots by runs, ascending, each name moving with its runs.
     */
    void sortShots()
    {
        for (int i = 1; i < shotRuns.length; i++)
        {
            for (int j = i; j > 0 && shotRuns[j - 1] > shotRuns[j]; j--)
            {
                int runs = shotRuns[j];
                shotRuns[j] = shotRuns[j - 1];
                shotRuns[j - 1] = runs;
                String name = shotNames[j];
                shotNames[j] = shotNames[j - 1];
                shotNames[j - 1] = name;
            }
        }
    }
}
