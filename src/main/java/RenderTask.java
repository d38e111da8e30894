/*
 * Runs on each tick of Cricket's timer. It counts frames and, once all the loading flags are set,
 * hands the display from the splash screen to the game canvas. serviceRepaints makes each
 * requested repaint finish before the tick ends.
 */
import java.util.Random;
import java.util.TimerTask;

class RenderTask extends TimerTask
{
    
    private CricketCanvas game;
    private Random random;
    public static int frameCount=0;
     static int tickCount=0;

    
    public RenderTask(CricketCanvas game)
    {
        this.game=game;
    }
    
    public final void run()
    {
        frameCount++;
        
        if (game.cricket.splashCanvas!=null)
        {
           // switch from the splash screen to the game once loading is done
           if (((game.cricket.splashCanvas.finished&&game.cricket.splashCanvas.started)&&CricketCanvas.imagesLoaded)&&SplashCanvas.loaded)
                {
                    // This handover needs the splash flags, the canvas's images and the splash's
                    // loaded flag all to be true.
                    game.cricket.display.setCurrent(game);
            game.cricket.splashCanvas.loadTimer.cancel();
            // Clearing the reference ends the splash check, so the handover happens only once.
            game.cricket.splashCanvas = null;
            game.screenId=1;
            game.board.sortShots();
            
                    System.gc();
                }


        game.repaint();
        game.serviceRepaints();
        }
        
        
    
        game.repaint();
        game.serviceRepaints();
    }
       
    
}
