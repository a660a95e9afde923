/*
 * Button that starts a new game: it reports pending ad views and a start status through phoneHome,
 * then asks the applet for a new game.
 */
package gui.wt;

import card.CardStage;

import game.GameStage;

import daldetix.gui.WTFrame;

class StartButton extends ControlButton
{    
    StartButton(ControlBox cb, WTFrame owner) {super(cb, owner, "newgame", "wpg");}
    
    public void onClick()
    {
        if(AdBanner.ADVIEWS > 0)
            stage.phoneHome(4, ""+AdBanner.ADVIEWS);
        AdBanner.ADVIEWS = 0;
        stage.phoneHome(stage.scene.getInitStatus(5) ? 14 : 13);
        // If the applet is not a CardStage the cast throws, and the catch retries on it as a
        // GameStage.
        try
        {
            ((CardStage)stage.applet).newGame();
        }
        catch(Exception e){((GameStage)stage.applet).newGame();}
    }
    
}
