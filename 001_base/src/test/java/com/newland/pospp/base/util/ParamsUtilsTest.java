/*
 * Checks three parts of ParamsUtils: stored terminal parameters, the six-digit serial counter and
 * the serialized object store. Also checks PublicParamsUtils, which reads shared preferences
 * either from this app or from another installed package. Each test starts after
 * ParamsUtils.clean. Package installs are faked through Robolectric's package manager so another
 * package's preferences can be written and then read.
 */
package com.newland.pospp.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.Serializable;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ParamsUtilsTest {

    private Context context;

    /**
     * Public, static and Serializable so setObject can write it and getObject can read it back.
     */
    public static final class Merchant implements Serializable {
        final String name;

        Merchant(String name) {
            this.name = name;
        }
    }

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Cleared before each test so no stored values from an earlier test remain.
        ParamsUtils.clean(context);
    }

    @Test
    public void storesTerminalParameters() {
        ParamsUtils.set(context, "name", "shop");
        ParamsUtils.set(context, "open", true);
        ParamsUtils.set(context, "count", 3);
        // Five billion is beyond the int range, so this checks a real long round trip.
        ParamsUtils.set(context, "total", 5000000000L);

        assertEquals("shop", ParamsUtils.getString(context, "name"));
        assertTrue(ParamsUtils.getBoolean(context, "open", false));
        assertEquals(3, ParamsUtils.getInt(context, "count", 0));
        assertEquals(5000000000L, ParamsUtils.getLong(context, "total", 0L));
        // An unset string gives null; the other getters return the default supplied by the caller.
        assertNull(ParamsUtils.getString(context, "unset"));
        assertFalse(ParamsUtils.getBoolean(context, "unset", false));
        assertEquals(7, ParamsUtils.getInt(context, "unset", 7));
        assertEquals(8L, ParamsUtils.getLong(context, "unset", 8L));

        final Map<String, String> all = ParamsUtils.get(context);
        // Four sets give four entries.
        assertEquals(4, all.size());
        // get returns every value as a string: the int 3 reads back as "3".
        assertEquals("3", all.get("count"));

        ParamsUtils.clean(context);
        assertTrue(ParamsUtils.get(context).isEmpty());
    }

    @Test
    public void posSerialCountsUpAndResetsToOne() {
        // Each call advances the serial and returns it left-padded with zeros to six digits.
        assertEquals("000001", ParamsUtils.getPosWater(context));
        assertEquals("000002", ParamsUtils.getPosWater(context));
        assertEquals("000003", ParamsUtils.getPosWater(context));
        ParamsUtils.resetPosWater(context);
        // After a reset, the next call yields 1 again.
        assertEquals("000001", ParamsUtils.getPosWater(context));
    }

    @Test
    public void storesObjectsUntilDeleted() {
        // 0 means the object was stored; it is saved under its class's simple name, so lookups by
        // class and by "Merchant" both find it.
        assertEquals(0, ParamsUtils.setObject(new Merchant("shop")));
        assertEquals("shop", ParamsUtils.<Merchant>getObject(Merchant.class).name);
        assertEquals("shop", ParamsUtils.<Merchant>getObject("Merchant").name);

        ParamsUtils.delete(Merchant.class);
        assertNull(ParamsUtils.getObject(Merchant.class));
        // An empty key, or an object that is not Serializable, gives -1.
        assertEquals(-1, ParamsUtils.setObject("", new Merchant("x")));
        assertEquals(-1, ParamsUtils.setObject("notSerializable", new Object()));
    }

    @Test
    public void storesSharedPreferencesAndFallsBackWithoutThePaymentApp() {
        PublicParamsUtils.set(context, "name", "shop");
        PublicParamsUtils.set(context, "open", true);
        PublicParamsUtils.set(context, "count", 3);
        PublicParamsUtils.set(context, "total", 5000000000L);

        assertEquals("shop", PublicParamsUtils.getString(context, "name"));
        assertTrue(PublicParamsUtils.getBoolean(context, "open", false));
        assertEquals(3, PublicParamsUtils.getInt(context, "count", 0));
        assertEquals(5000000000L, PublicParamsUtils.getLong(context, "total", 0L));
        // An unset key gives the supplied default, 9 here.
        assertEquals(9, PublicParamsUtils.getInt(context, "unset", 9));

        // With the named package not installed, the package-aware getters return their defaults.
        assertEquals(4, PublicParamsUtils.getInt(context, "com.newland.paymententry", "count", 4));
        assertEquals("none", PublicParamsUtils.getString(context, "com.newland.paymententry", "name", "none"));
    }

    @Test
    public void readsThePaymentAppsPreferences() throws Exception {
        // Installs the payment app with target SDK 22 and writes preferences through its package
        // context.
        preferences(install("com.newland.paymententry", 22)).edit().putInt("count", 12).putString("name", "entry").commit();

        // Values written in the other package are read back through this app's context.
        assertEquals(12, PublicParamsUtils.getInt(context, "com.newland.paymententry", "count", 4));
        assertEquals("entry", PublicParamsUtils.getString(context, "com.newland.paymententry", "name", "none"));

        // another package, targeting a current platform, is read by its own name
        final Context shop = install("com.example.shop", 35);
        // Before anything is written, the default 4 comes back.
        assertEquals(4, PublicParamsUtils.getInt(context, "com.example.shop", "count", 4));
        preferences(shop).edit().putInt("count", 20).commit();
        assertEquals(20, PublicParamsUtils.getInt(context, "com.example.shop", "count", 4));
    }

    /**
     * Fakes an installed package whose data directory is a private folder of this app, then opens
     * a context for it, so that package's shared preferences can be written on the test's file
     * system.
     */
    private Context install(String packageName, int targetSdk) throws Exception {
        final PackageInfo app = new PackageInfo();
        app.packageName = packageName;
        app.applicationInfo = new ApplicationInfo();
        app.applicationInfo.packageName = packageName;
        app.applicationInfo.targetSdkVersion = targetSdk;
        app.applicationInfo.dataDir = context.getDir(packageName, Context.MODE_PRIVATE).getPath();
        shadowOf(context.getPackageManager()).installPackage(app);
        return context.createPackageContext(packageName, 0);
    }

    private static SharedPreferences preferences(Context app) {
        // Uses the same preference file name that PublicParamsUtils reads.
        return app.getSharedPreferences(PublicParamsUtils.PREFERENCE_NAME, Context.MODE_PRIVATE);
    }
}
