/*
 * Round-trips fields of one entity through Robolectric's SharedPreferences with ReflectUtil:
 * writeField puts a field's value into an editor under a key, and readField sets that field on
 * another instance from the stored preferences. The single test runs in order: a String array is
 * written and read back, then a null array overwrites it, then an enum stored as a JSON number is
 * read through a "json" FieldFormat.
 */
package com.dralador.common.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSONException;
import com.dralador.common.json.JSONEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

/** Preference fields written and read back one at a time, as a preference entity stores them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReflectUtilTest {

    /**
     * Reading "7" below yields TWO, the second constant, and "9", which is not in this list, makes
     * the read throw.
     */
    @JSONEnum({5, 7})
    public enum Mode { ONE, TWO }

    public static class Entity {
        public String[] tags;
        public Mode mode;
    }

    @Test
    public void arraysAndJsonEnumsGoThroughPreferences() throws Exception {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("entity", Context.MODE_PRIVATE);
        Field tags = Entity.class.getField("tags");
        Entity entity = new Entity();
        entity.tags = new String[]{"a", "b"};
        SharedPreferences.Editor editor = prefs.edit();
        ReflectUtil.writeField(entity, tags, editor, "tags");
        // commit writes before returning, so the readField that follows finds the stored value.
        editor.commit();
        Entity read = new Entity();
        ReflectUtil.readField(read, tags, prefs, "tags");
        assertArrayEquals(new String[]{"a", "b"}, read.tags);

        // a null array is kept as null
        entity.tags = null;
        editor = prefs.edit();
        ReflectUtil.writeField(entity, tags, editor, "tags");
        editor.commit();
        // read still holds {"a", "b"} from the first round, so the null asserted below must come
        // from the stored value and not from a field left untouched.
        ReflectUtil.readField(read, tags, prefs, "tags");
        assertNull(read.tags);

        // an enum kept as JSON maps its number through @JSONEnum; a number it lacks is a parse error
        Field mode = Entity.class.getField("mode");
        ReflectUtil.FieldFormat json = new ReflectUtil.FieldFormat(mode, "json");
        // The string goes in directly, not through writeField, so the stored text is exactly the
        // number the json FieldFormat must parse.
        prefs.edit().putString("mode", "7").commit();
        ReflectUtil.readField(read, mode, prefs, "mode", json);
        assertEquals(Mode.TWO, read.mode);
        prefs.edit().putString("mode", "9").commit();
        try {
            ReflectUtil.readField(read, mode, prefs, "mode", json);
            fail();
        } catch (JSONException expected) {
        }
    }
}
