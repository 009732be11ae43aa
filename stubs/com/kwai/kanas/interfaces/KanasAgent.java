// Stand-in for the Kanas library's KanasAgent: the host's user, location and A/B-test data for events.
package com.kwai.kanas.interfaces;

import com.kwai.kanas.location.Location;

import java.util.Map;

public interface KanasAgent {

  String userId();

  Location location();

  Map<String, String> abTestConfig();
}
