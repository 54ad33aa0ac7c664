/*
 * Compares each public static field of the hand-kept resource tables with the field of the same
 * name in the matching generated R class. assertSameValues reflects over a table, looks up each
 * name in R, compares int arrays element by element and compares other values with equals. A table
 * field that R lacks makes getField throw, which fails the test; fields present only in R are not
 * checked.
 */
package com.dallevel.resource;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.dallevel.R;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.junit.Test;

/**
 * The hand-kept tables must hold the same numbers as the R that aapt builds from res/.
 */
public class ResourceTablesTest {

	private static void assertSameValues(Class<?> table, Class<?> built) throws Exception {
		for (Field f : table.getFields()) {
			// getFields returns public members only, and instance fields are skipped because
			// get(null) needs a static field.
			if (!Modifier.isStatic(f.getModifiers())) {
				continue;
			}
			String what = table.getSimpleName() + "." + f.getName();
			Object expected = f.get(null);
			Object actual = built.getField(f.getName()).get(null);
			if (expected instanceof int[]) {
				assertArrayEquals(what, (int[]) expected, (int[]) actual);
			} else {
				assertEquals(what, expected, actual);
			}
		}
	}

	@Test
	public void tablesEqualBuiltR() throws Exception {
		assertSameValues(Layout.class, R.layout.class);
		assertSameValues(IdRes.class, R.id.class);
		assertSameValues(Strings.class, R.string.class);
		assertSameValues(DrawableRes.class, R.drawable.class);
		assertSameValues(ColorRes.class, R.color.class);
		assertSameValues(DimenRes.class, R.dimen.class);
		assertSameValues(Styles.class, R.style.class);
		assertSameValues(AnimRes.class, R.anim.class);
		assertSameValues(Styleable.class, R.styleable.class);
	}
}
