/*
 * Checks under Robolectric that the app's generated resource ids resolve to real, matching
 * resources. It verifies that the manifest points at the expected label, icon, banner and network
 * config, that every drawable and mipmap loads, and that every raw resource opens. It also checks
 * that both XML configs have their expected root tags and that each id maps back to its own type
 * and name.
 */
package com.zenvitra.info.froggybandslite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.XmlResourceParser;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void manifestNamesAppIdentity() {
        var info = context.getApplicationInfo();
        assertEquals(R.string.app_name, info.labelRes);
        assertEquals(R.mipmap.ic_launcher, info.icon);
        assertEquals(R.drawable.banner, info.banner);
        assertEquals(R.xml.network_security_config, info.networkSecurityConfigRes);
    }

    @Test
    public void imagesLoad() throws Exception {
        for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
            // Reflection reaches every static int id, so newly added images are covered
            // automatically.
            for (var field : type.getFields()) {
                assertNotNull(context.getDrawable(field.getInt(null)));
            }
        }
    }

    @Test
    public void rawAssetsOpen() throws Exception {
        for (var field : R.raw.class.getFields()) {
            // Opening fails the test if the resource is missing, and the stream is closed
            // immediately.
            context.getResources().openRawResource(field.getInt(null)).close();
        }
    }

    @Test
    public void configXmlHasItsRoot() throws Exception {
        assertEquals("paths", rootOf(R.xml.file_paths));
        assertEquals("network-security-config", rootOf(R.xml.network_security_config));
    }

    @Test
    public void everyIdNamesItsResource() throws Exception {
        for (Class<?> type : R.class.getClasses()) {
            for (var field : type.getFields()) {
                // For example, R.string's app_name field expects "<package>:string/app_name",
                // since the nested class's simple name matches the resource type.
                String name = context.getPackageName() + ":" + type.getSimpleName() + "/" + field.getName();
                assertEquals(name, context.getResources().getResourceName(field.getInt(null)));
            }
        }
    }

    private String rootOf(int id) throws Exception {
        var parser = context.getResources().getXml(id);
        // Skips the document start and any other events, so the first start tag found is the root
        // element.
        while (parser.next() != XmlResourceParser.START_TAG) {
        }
        return parser.getName();
    }
}
