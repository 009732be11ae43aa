package com.kwai.kanas.interfaces;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;

import com.kwai.kanas.Kanas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EventModelsTest {

  @Test
  public void pagesWithoutIdentityGetAUniqueOneAndPageTagsCopyIt() {
    Page first = Page.builder().name("home").build();
    Page second = Page.builder().name("home").build();
    assertFalse(first.identity().isEmpty());
    assertNotEquals(first.identity(), second.identity());
    assertEquals("mine", Page.builder().name("home").identity("mine").build().identity());
    assertEquals(first.identity(), first.toBuilder().status(2).build().identity());

    Activity activity = Robolectric.buildActivity(Activity.class).get();
    PageTag tag = PageTag.builder().build(activity, first);
    assertEquals("home", tag.pageName());
    assertEquals(first.identity(), tag.pageIdentity());
    assertEquals(Integer.valueOf(activity.hashCode()), tag.activityHash());
  }

  @Test
  public void emptyActionIsRejectedOnlyInDebugMode() {
    Kanas.get().startWithConfig(RuntimeEnvironment.getApplication(),
        KanasConfig.builder(RuntimeEnvironment.getApplication()).debugMode(true).build());
    assertThrows(NullPointerException.class, () -> Element.builder().action("").build());

    Kanas.get().startWithConfig(RuntimeEnvironment.getApplication(),
        KanasConfig.builder(RuntimeEnvironment.getApplication()).debugMode(false).build());
    assertEquals("", Element.builder().action("").build().action());
  }
}
