/*
 * Records whether each social network was visited and each invite sent. Every flag is kept as an
 * int 0 or 1 and exposed as a boolean, so the UPDATE on the single SOCIAL_VISITED row can write
 * the ints directly.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.Locale;

public class SocialVisited implements Savable {
    /**
     * The setters below only ever store 0 or 1. Each getter tests == 1, so any other int would
     * read back as false.
     */
    private int facebookVisited;
    private int vkontakteVisited;
    private int instagramVisited;
    private int twitterVisited;
    private int facebookInvited;
    private int vkontakteInvited;
    private int twitterInvited;

    public boolean getFacebookVisited() {
        return facebookVisited == 1;
    }

    public void setFacebookVisited(boolean facebookVisited) {
        // true is stored as 1 and false as 0, matching the integer columns written by
        // getUpdateString.
        this.facebookVisited = facebookVisited ? 1 : 0;
    }

    public boolean getVkontakteVisited() {
        return vkontakteVisited == 1;
    }

    public void setVkontakteVisited(boolean vkontakteVisited) {
        this.vkontakteVisited = vkontakteVisited ? 1 : 0;
    }

    public boolean getInstagramVisited() {
        return instagramVisited == 1;
    }

    public void setInstagramVisited(boolean instagramVisited) {
        this.instagramVisited = instagramVisited ? 1 : 0;
    }

    public boolean getTwitterVisited() {
        return twitterVisited == 1;
    }

    public void setTwitterVisited(boolean twitterVisited) {
        this.twitterVisited = twitterVisited ? 1 : 0;
    }

    public boolean getFacebookInvited() {
        return facebookInvited == 1;
    }

    public void setFacebookInvited(boolean facebookInvited) {
        this.facebookInvited = facebookInvited ? 1 : 0;
    }

    public boolean getVkontakteInvited() {
        return vkontakteInvited == 1;
    }

    public void setVkontakteInvited(boolean vkontakteInvited) {
        this.vkontakteInvited = vkontakteInvited ? 1 : 0;
    }

    public boolean getTwitterInvited() {
        return twitterInvited == 1;
    }

    public void setTwitterInvited(boolean twitterInvited) {
        this.twitterInvited = twitterInvited ? 1 : 0;
    }

    @Override
    public String getUpdateString() {
        // All seven 0/1 flags are written in one statement to row ID 1. Instagram has a visited
        // flag but no invited flag, so the statement holds four visited columns and three invited
        // columns.
        return String.format(Locale.US,
                "UPDATE SOCIAL_VISITED SET  " +
                        "FACEBOOK_VISITED = %d, " +
                        "VKONTAKTE_VISITED = %d, " +
                        "INSTAGRAM_VISITED = %d, " +
                        "TWITTER_VISITED = %d, " +
                        "FACEBOOK_INVITED = %d, " +
                        "VKONTAKTE_INVITED = %d, " +
                        "TWITTER_INVITED = %d " +
                        "WHERE ID = 1",
                facebookVisited,
                vkontakteVisited,
                instagramVisited,
                twitterVisited,
                facebookInvited,
                vkontakteInvited,
                twitterInvited);
    }
}
