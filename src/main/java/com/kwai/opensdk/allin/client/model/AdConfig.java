package com.kwai.opensdk.allin.client.model;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Ad settings from the server: the ad product, the priority of ad types and the drift settings per
 * type.
 */
public class AdConfig {
    public int type;
    public List<Integer> types = new ArrayList<>();
    public Map<Integer, JSONObject> adDrifts;
}
