/*
 * Opens HelpActivity and checks that four of its question and answer texts are shown with text and
 * a laid-out height. It then clicks through to photo retrieval, feedback and the FAQ page. The FAQ
 * intent is fed into ThanksActivity, whose WebView must load the FAQ address. A second test gives
 * ThanksActivity only the thanks extra and expects the thanks page address.
 */
package com.ralralia.photo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ralralia.myphoto.R;
import com.torrorex.photo.privacylib.activity.RetrieveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Before
    public void setUp() {
        stubs.AppHost.start();
    }

    /** Help shows its questions and answers and opens photo retrieval, feedback and the FAQ page, which ThanksActivity loads from the FAQ address. */
    @Test
    public void helpOpensRetrieveFeedbackAndFaq() {
        HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
        // Each text must be shown, non-empty and have a height above zero, so an empty or
        // collapsed answer fails.
        for (int id : new int[]{R.id.question_two, R.id.answer_two_tv, R.id.answer_three_tv, R.id.answer_four_tv}) {
            TextView faq = (TextView) help.findViewById(id);
            assertTrue(faq.isShown() && faq.getText().length() > 0 && faq.getHeight() > 0);
        }
        // getNextStartedActivity takes the oldest started intent off the shadow's queue, so each
        // call pairs with the click just before it.
        ShadowActivity shadow = shadowOf(help);
        help.findViewById(R.id.find_back_lost_photo).performClick();
        assertEquals(RetrieveActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.btn_feedback).performClick();
        assertEquals(RalraLiaFeedbackActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        help.findViewById(R.id.tv_right).performClick();
        // This intent is passed unchanged to ThanksActivity, so its extras decide which page
        // loads.
        Intent faq = shadow.getNextStartedActivity();

        ThanksActivity page = Robolectric.buildActivity(ThanksActivity.class, faq).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.wb_thanks)).getLastLoadedUrl();
        // Only the part up to "?t=" is checked; the value after it is not asserted.
        assertTrue(url, url.startsWith("http://www.photoapp.example/en/photos-faq/?t="));
    }

    /** The thanks row's extra loads the thanks page. */
    @Test
    public void thanksLoadsThanksPage() {
        // These extras are all the activity gets; with them it must load the thanks address
        // exactly.
        Intent intent = new Intent().putExtra("INTENT_THINK_KEY", "INTENT_THINK_VALUE_THINK");
        ThanksActivity page = Robolectric.buildActivity(ThanksActivity.class, intent).setup().get();
        assertEquals("http://www.photoapp.example/htmlshare/thank/",
                shadowOf((WebView) page.findViewById(R.id.wb_thanks)).getLastLoadedUrl());
    }
}
