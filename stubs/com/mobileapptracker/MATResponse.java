// Stand-in for the MobileAppTracker SDK's response callback, which isn't here; none of it is called.
package com.mobileapptracker;

public interface MATResponse {
}
