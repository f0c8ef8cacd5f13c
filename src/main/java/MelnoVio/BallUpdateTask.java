/*
 * A TimerTask that drives one animation tick of an OptionsScreen. Each run advances the ball's
 * frame, counts the tick and scrolls offsetY up. Once enough ticks have passed it steps the title
 * strip in the current direction and calls advance, then repaints synchronously.
 */
package MelnoVio;

import java.util.TimerTask;

final class BallUpdateTask extends TimerTask
{
    private OptionsScreen canvas;

    public BallUpdateTask(OptionsScreen canvas)
    {
        this.canvas = canvas;
    }

    public final void run()
    {
        this.canvas.ball.nextFrame();
        this.canvas.frameTick+=1;
        // Integer division: a ballSpeed below 12 leaves offsetY unchanged, and a speed of 30 moves
        // it up by 2 per tick.
        this.canvas.offsetY-=this.canvas.ballSpeed / 12;
        // Once frameTick reaches 30, each tick steps the title strip.
        if (this.canvas.frameTick >= 30)
        {
            if (this.canvas.forward)
                this.canvas.titleStrip.next();
            else
                this.canvas.titleStrip.previous();
            this.canvas.advance();
        }
        this.canvas.repaint();
        this.canvas.serviceRepaints();
    }
}
