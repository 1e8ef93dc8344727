/*
 * Keeps, for each ministry, a map from department name to a short level. The maps are filled
 * through typed setters or through setMinistry, which resolves names given as strings. getMinistry
 * maps a ministry constant to its map, and getUpdateMinistryString turns that map into one SQL
 * UPDATE per department. getUpdateMinistriesString gathers these statements for every ministry
 * constant.
 */
package com.garvavo.alternativehistory20tgcentury.models;

import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Culture;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Defence;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Disasters;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Education;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Environment;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Foreign;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Health;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.HouseCommunal;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Police;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Science;
import com.garvavo.alternativehistory20tgcentury.enums.MinistriesType.Sport;
import com.garvavo.alternativehistory20tgcentury.interfaces.Savable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class Ministries implements Savable {

    /**
     * The numbers are only initial HashMap capacities, and each map grows as entries are added.
     * Each key is the department constant's string form.
     */
    private Map<String, Short> health = new HashMap<>(8);
    private Map<String, Short> education = new HashMap<>(8);
    private Map<String, Short> foreign = new HashMap<>(8);
    private Map<String, Short> culture = new HashMap<>(9);
    private Map<String, Short> science = new HashMap<>(11);
    private Map<String, Short> police = new HashMap<>(5);
    private Map<String, Short> defence = new HashMap<>(15);
    private Map<String, Short> sport = new HashMap<>(29);
    private Map<String, Short> houseCommunal = new HashMap<>(0);
    private Map<String, Short> environment = new HashMap<>(6);
    private Map<String, Short> disasters = new HashMap<>(7);

    /**
     * Getters hand out the live map rather than a copy, so edits made through them bypass the
     * typed setters but are still picked up by the update strings.
     */
    public Map<String, Short> getHealth() {
        return health;
    }

    public Map<String, Short> getEducation() {
        return education;
    }

    public Map<String, Short> getForeign() {
        return foreign;
    }

    public Map<String, Short> getCulture() {
        return culture;
    }

    public Map<String, Short> getScience() {
        return science;
    }

    public Map<String, Short> getPolice() {
        return police;
    }

    public Map<String, Short> getDefence() {
        return defence;
    }

    public Map<String, Short> getSport() {
        return sport;
    }

    public Map<String, Short> getEnvironment() {
        return environment;
    }

    public Map<String, Short> getDisasters() {
        return disasters;
    }

    /**
     * Putting the same department again replaces its earlier level. The setters from here on
     * differ only in the map and the department enum they use.
     */
    public void setHealth(Health.Departments department, short value){
        this.health.put(department.toString(), value);
    }

    public void setEducation(Education.Departments department, short value){
        this.education.put(department.toString(), value);
    }

    public void setForeign(Foreign.Departments department, short value){
        this.foreign.put(department.toString(), value);
    }

    public void setCulture(Culture.Departments department, short value){
        this.culture.put(department.toString(), value);
    }

    public void setScience(Science.Departments department, short value){
        this.science.put(department.toString(), value);
    }

    public void setPolice(Police.Departments department, short value){
        this.police.put(department.toString(), value);
    }

    public void setDefence(Defence.Departments department, short value){
        this.defence.put(department.toString(), value);
    }

    public void setSport(Sport.Departments department, short value){
        this.sport.put(department.toString(), value);
    }

    public void setEnvironment(Environment.Departments department, short value){
        this.environment.put(department.toString(), value);
    }

    public void setHouseCommunal(HouseCommunal.Departments department, short value){
        this.houseCommunal.put(department.toString(), value);
    }

    public void setDisasters(Disasters.Departments department, short value){
        this.disasters.put(department.toString(), value);
    }

    @Override
    public String getUpdateString() {
        return "";
    }

    /**
     * Produces one statement per map entry, in HashMap iteration order, which is not fixed; an
     * empty map gives an empty list. Each statement matches on the ministry's string form and the
     * department key, and writes the short value through %d.
     */
    public List<String> getUpdateMinistryString(MinistriesType.Ministries ministry) {
        List<String> updateTexts = new ArrayList<>();
        for (Map.Entry<String, Short> entry : this.getMinistry(ministry).entrySet()) {
            // Locale.US keeps the %d digits ASCII whatever the device locale is.
            updateTexts.add(String.format(Locale.US, "UPDATE MINISTRIES " +
                    "SET VALUE = %d " +
                    "WHERE MINISTRY = '%s' " +
                    "AND DEPARTMENT = '%s'", entry.getValue(), ministry.toString(), entry.getKey()));
        }

        return updateTexts;
    }

    /**
     * Ministries are visited in enum declaration order and their statement lists are joined, so
     * the result holds one statement per stored department across all maps.
     */
    public List<String> getUpdateMinistriesString() {
        List<String> updateText = new ArrayList<>();

        for (MinistriesType.Ministries ministry : MinistriesType.Ministries.values()) {
            updateText.addAll(this.getUpdateMinistryString(ministry));
        }

        return updateText;
    }

    /**
     * Returns the field itself, not a copy, and a constant with no case gets null.
     */
    public Map<String, Short> getMinistry(MinistriesType.Ministries ministry) {
        switch (ministry) {
            case HEALTH:
                return health;
            case EDUCATION:
                return education;
            case FOREIGN:
                return foreign;
            case CULTURE:
                return culture;
            case SCIENCE:
                return science;
            case POLICE:
                return police;
            case DEFENCE:
                return defence;
            case SPORT:
                return sport;
            case ENVIRONMENT:
                return environment;
            case HOUSE_COMMUNAL:
                return houseCommunal;
            case DISASTERS:
                return disasters;
            default:
                return null;
        }
    }

    /**
     * Only the ministry name is upper-cased before lookup, so 'health' resolves to HEALTH, but the
     * department name must match a constant exactly. Either unmatched name makes valueOf throw
     * IllegalArgumentException and nothing is stored; a null name throws NullPointerException.
     */
    public void setMinistry(String ministryName, String name, short value) {
        MinistriesType.Ministries ministry = MinistriesType.Ministries.valueOf(ministryName.toUpperCase());

        // Each case converts the name with that ministry's own Departments enum, so a department
        // valid in one ministry throws in another unless that enum also declares it.
        switch (ministry) {
            case HEALTH:
                this.setHealth(Health.Departments.valueOf(name), value);
                break;
            case EDUCATION:
                this.setEducation(Education.Departments.valueOf(name), value);
                break;
            case FOREIGN:
                this.setForeign(Foreign.Departments.valueOf(name), value);
                break;
            case CULTURE:
                this.setCulture(Culture.Departments.valueOf(name), value);
                break;
            case SCIENCE:
                this.setScience(Science.Departments.valueOf(name), value);
                break;
            case POLICE:
                this.setPolice(Police.Departments.valueOf(name), value);
                break;
            case DEFENCE:
                this.setDefence(Defence.Departments.valueOf(name), value);
                break;
            case SPORT:
                this.setSport(Sport.Departments.valueOf(name), value);
                break;
            case ENVIRONMENT:
                this.setEnvironment(Environment.Departments.valueOf(name), value);
                break;
            case HOUSE_COMMUNAL:
                this.setHouseCommunal(HouseCommunal.Departments.valueOf(name), value);
                break;
            case DISASTERS:
                this.setDisasters(Disasters.Departments.valueOf(name), value);
                break;
        }
    }

}
