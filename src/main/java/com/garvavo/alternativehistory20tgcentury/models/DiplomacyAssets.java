/*
 * Four int fields with plain accessors, all defaulting to 0. Nothing here keeps them consistent
 * with one another (for example, build days can be set while hasEmbassy is 0), so callers must
 * keep the rules given in the class comment.
 */
package com.garvavo.alternativehistory20tgcentury.models;

/**
 * The player's diplomatic standing with one country: embassy (1 when there is one, built or with
 * days left to build it) and peace treaty (its remaining term and the days until the request
 * reaches the country; the treaty holds only once these are 0).
 */
public class DiplomacyAssets {
    private int hasEmbassy;
    private int embassyBuildDays;
    private int peaceTreatyTerm;
    private int peaceTreatyRequestDays;

    public int getHasEmbassy() {
        return hasEmbassy;
    }

    public void setHasEmbassy(int hasEmbassy) {
        this.hasEmbassy = hasEmbassy;
    }

    public int getEmbassyBuildDays() {
        return embassyBuildDays;
    }

    public void setEmbassyBuildDays(int embassyBuildDays) {
        this.embassyBuildDays = embassyBuildDays;
    }

    public int getPeaceTreatyTerm() {
        return peaceTreatyTerm;
    }

    public void setPeaceTreatyTerm(int peaceTreatyTerm) {
        this.peaceTreatyTerm = peaceTreatyTerm;
    }

    public int getPeaceTreatyRequestDays() {
        return peaceTreatyRequestDays;
    }

    public void setPeaceTreatyRequestDays(int peaceTreatyRequestDays) {
        this.peaceTreatyRequestDays = peaceTreatyRequestDays;
    }
}
