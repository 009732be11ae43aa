// Stand-in for the Kanas library's Location: the place data the agent hands in.
package com.kwai.kanas.location;

public class Location {
  public String mAddress;
  public String mCountry;
  public String mProvince;
  public String mCity;
  public String mCounty;
  public String mStreet;
  public double mLatitude;
  public double mLongitude;
}
