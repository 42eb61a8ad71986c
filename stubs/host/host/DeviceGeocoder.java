package host;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the device's geocoding service: every Geocoder the app makes answers with the
 * place names that the host gave for the device's location.
 */
@Implements(Geocoder.class)
public class DeviceGeocoder {

    private static List<Address> addresses = new ArrayList<>();

    public static void setAddresses(List<Address> placeNames) {
        addresses = new ArrayList<>(placeNames);
    }

    @Implementation
    protected static boolean isPresent() {
        return true;
    }

    @Implementation
    protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
        return new ArrayList<>(addresses.subList(0, Math.min(maxResults, addresses.size())));
    }
}
