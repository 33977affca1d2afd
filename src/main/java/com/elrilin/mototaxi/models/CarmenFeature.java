/*
 * Holds one place: its names, address text, sub-locality, matching names and a coordinate array.
 * DestinoCorrida and OrigemCorrida read it through these getters and asPosition. It is
 * Serializable and only stores what the setters give it.
 */
package com.elrilin.mototaxi.models;

import java.io.Serializable;

public class CarmenFeature implements Serializable {
    private String placeName;
    private String address;
    private String text;
    private String subLocality;
    /**
     * asPosition reads center[1] as its first argument and center[0] as its second, so the array
     * needs at least two entries.
     */
    private double[] center;
    private String matchingPlaceName;
    private String matchingText;

    public void setText(String text) {
        this.text = text;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    /**
     * Stores the caller's array reference, so later changes to that array show up here.
     */
    public void setCenter(double[] center) {
        this.center = center;
    }


    /**
     * Builds a new Position on every call; a null or one-element center throws.
     */
    public Position asPosition() {
        return new Position(center[1], center[0]);
    }

    public String getPlaceName() {
        return placeName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setMatchingPlaceName(String matchingPlaceName) {
        this.matchingPlaceName = matchingPlaceName;
    }

    public void setMatchingText(String matchingText) {
        this.matchingText = matchingText;
    }

    public String getText() {
        return text;
    }

    public double[] getCenter() {
        return center;
    }

    public String getAddress() {
        return address;
    }

    public String getMatchingPlaceName() {
        return matchingPlaceName;
    }

    public String getMatchingText() {
        return matchingText;
    }

    public void setSubLocality(String subLocality) {
        this.subLocality = subLocality;
    }

    public String getSubLocality() {
        return subLocality;
    }
}
