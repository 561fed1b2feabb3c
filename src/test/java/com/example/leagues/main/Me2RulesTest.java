/*
 * Robolectric tests of the rules beneath the app's screens. They check how CustomHtml turns
 * article HTML into styled text and back, and how the news editor's style buttons apply to typed
 * text and selections and follow the style under the cursor. They also check when the upload
 * screen's progress panel gives way, and which requests the StubServer refuses or answers with
 * nothing. Each test builds its activities with Robolectric, drives them through views and
 * handlers, and waits with TestServer.settle or TestServer.await before asserting. The two server
 * tests first call Me2CreateTest.start, and the last one checks fields of the JsonObject that
 * login returns.
 */
package com.example.leagues.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.content.Intent;

import com.example.leagues.R;
import com.example.leagues.TestServer;
import com.example.leagues.handle.CustomHtml;
import com.example.leagues.user.RichEditText;
import com.example.leagues.user.NetSpeedTimer;
import com.example.leagues.user.SharedPreferencesUtils;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.Json;
import stubserver.StubServer;

/** Issue 6: the rules under the jobs - the HTML of articles, the editor's styles, refusals of the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Me2RulesTest {
    /**
     * The Robolectric application; the last test logs in with it and writes and reads its shared
     * preferences through it.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void htmlRoundTripKeepsBoldItalicSizeColourAndImages() {
        String html = "<p><b>粗</b><i>斜</i><u>线</u><strike>删</strike><span style=\"font-size:24px;\">大</span>"
                + "<font color=\"#E53935\">红</font><img src=\"http://h/a.png\"><br>a &lt;&amp;&gt; &nbsp;b</p>";
        Spanned text = CustomHtml.fromHtml(html, 0, null, null);
        // Each styled tag keeps its one character, the image becomes the object replacement
        // character U+FFFC at index 6, br becomes a newline at index 7, and the entities decode to
        // <, & and >.
        assertEquals("粗斜线删大红\uFFFC\na <&>  b", text.toString());
        // Span lookups use indices into that string: 0 is the bold character, 4 the 24px one, 5
        // the coloured one and 6 the image, whose source URL must be kept.
        StyleSpan bold = text.getSpans(0, 1, StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        assertEquals(24, text.getSpans(4, 5, AbsoluteSizeSpan.class)[0].getSize());
        assertEquals(Color.parseColor("#E53935"), text.getSpans(5, 6, ForegroundColorSpan.class)[0].getForegroundColor());
        assertEquals("http://h/a.png", text.getSpans(6, 7, ImageSpan.class)[0].getSource());
        // Writing back with consecutive paragraph lines must rebuild the input character for
        // character, tag order and entity escapes included.
        assertEquals(html, CustomHtml.toHtml(text, Html.TO_HTML_PARAGRAPH_LINES_CONSECUTIVE));
        String lines = "<p><b>粗</b></p><p></p><p>b</p>";
        // With individual paragraph lines, an empty paragraph between two others must survive the
        // round trip as <p></p>.
        assertEquals(lines, CustomHtml.toHtml(CustomHtml.fromHtml(lines, 0, null, null), Html.TO_HTML_PARAGRAPH_LINES_INDIVIDUAL));
        // Loose markup: the newline and runs of spaces collapse to single spaces, an uppercase
        // STRONG tag is read, and a single-quoted inline color style is honoured; in "x y z" the z
        // sits at index 4.
        Spanned loose = CustomHtml.fromHtml("<div>\n  <STRONG>x</STRONG>  y <span style='color:red'>z</span></div>", 0, null, null);
        assertEquals("x y z", loose.toString());
        assertEquals(Color.RED, loose.getSpans(4, 5, ForegroundColorSpan.class)[0].getForegroundColor());
    }

    @Test
    public void editorStylesTypedTextAndSelectionsAndThePanelFollowsTheCursor() {
        CreationNewsActivity news = Robolectric.buildActivity(CreationNewsActivity.class).setup().get();
        RichEditText rich = news.findViewById(R.id.richEditText);
        // Big and red are switched on before typing, so the appended 大红 takes both; clicking them
        // again switches them off, so 常 is appended plain, as the expected HTML below shows.
        news.findViewById(R.id.font_big).performClick();
        news.findViewById(R.id.color_red).performClick();
        rich.append("大红");
        news.findViewById(R.id.font_big).performClick();
        news.findViewById(R.id.color_red).performClick();
        rich.append("常");
        assertEquals("<p><span style=\"font-size:24px;\"><font color=\"#E53935\">大红</font></span>常</p>",
                CustomHtml.toHtml(rich.getText(), 0));

        // The text is now 大红常 at indices 0 to 2. Bolding 1..3 and then unbolding 2..3 must leave a
        // single bold span over 红 alone, not two pieces.
        rich.setSelection(1, 3);
        rich.setBold(true);
        rich.setSelection(2, 3);
        rich.setBold(false);
        assertEquals(1, rich.getText().getSpans(0, rich.length(), StyleSpan.class).length);
        // The buttons reflect the character before the cursor: at offset 2 that is 红, bold and
        // big; at offset 3 it is the plain 常, so both buttons turn off.
        rich.setSelection(2);
        assertTrue(news.findViewById(R.id.font_bold).isSelected());
        assertTrue(news.findViewById(R.id.font_big).isSelected());
        rich.setSelection(3);
        assertFalse(news.findViewById(R.id.font_bold).isSelected());
        assertFalse(news.findViewById(R.id.font_big).isSelected());
        // Text appended after the plain character stays plain, and 红 keeps its bold nested inside
        // the size and colour tags.
        rich.append("!");
        assertTrue(CustomHtml.toHtml(rich.getText(), 0).endsWith("<b>红</b></font></span>常!</p>"));
    }

    @Test
    public void uploadProgressEndsWhenTheCountJumpsPastAHundred() {
        Me2CreateTest.start();
        UpLoadActivity up = Robolectric.buildActivity(UpLoadActivity.class).setup().get();
        // The progress panel is shown by hand, so the test can see it hide when the upload ends.
        up.findViewById(R.id.rela_up).setVisibility(View.VISIBLE);
        UpLoadActivity.MyHandler handler = up.new MyHandler();
        handler.sendMessage(handler.obtainMessage(NetSpeedTimer.NET_SPEED_UPDATE, "4")); // no video size known yet
        TestServer.settle(100);
        // More than a hundred messages of what 1 are sent: the test expects the upload to finish
        // even when the count overshoots 100.
        for (int i = 0; i < 103; i++) {
            handler.sendEmptyMessage(1);
        }
        // After the thread runs, the finished panel linear_up must appear and the progress panel
        // rela_up must be gone.
        up.new myThread().start();
        TestServer.await(() -> up.findViewById(R.id.linear_up).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, up.findViewById(R.id.rela_up).getVisibility());
    }

    @Test
    public void standInRefusesWhatTheScreensDoNotCheck() {
        StubServer server = Me2CreateTest.start();
        // The returned user record is the one whose authorType and nickname are asserted below.
        JsonObject user = TestServer.login(app, "13900000002");
        SharedPreferencesUtils.setParam(app, "realName", "李四");
        CreationActivity creation = Robolectric.buildActivity(CreationActivity.class).setup().get();
        // Even with a real name already stored, a click on the news button must leave both the
        // local authortype and the user's authorType at 0.
        creation.findViewById(R.id.btn_news).performClick();
        TestServer.settle(500);
        assertEquals(0, SharedPreferencesUtils.getParam(app, "authortype", 0));
        assertEquals("0", Json.str(user, "authorType"));
        // Both author-registration endpoints now answer 500, so neither button may record an
        // author type or open another screen.
        server.failing.put("api/v1/author/articleAuthorAdd", 500);
        server.failing.put("api/v1/author/videoAuthorAdd", 500);
        creation.findViewById(R.id.btn_news).performClick();
        creation.findViewById(R.id.btn_video).performClick();
        TestServer.settle(500);
        assertEquals(0, SharedPreferencesUtils.getParam(app, "authortype", 0));
        assertEquals(null, shadowOf(creation).getNextStartedActivity());

        // A name of a single space must be refused: the editing screen stays open and the user's
        // nickname keeps its earlier value.
        BjActivity bj = Robolectric.buildActivity(BjActivity.class).setup().get();
        ((EditText) bj.findViewById(R.id.edit_name)).setText(" ");
        bj.findViewById(R.id.sub).performClick();
        TestServer.settle(500);
        assertFalse(bj.isFinishing());
        assertEquals("普通用户", Json.str(user, "nickname"));

        // For an id that names no work, the screen settles on a count of 0 and an empty name.
        Intent intent = new Intent(app, WorksDetailsActivity.class).putExtra("datetype", "1").putExtra("id", "no-such-work");
        WorksDetailsActivity works = Robolectric.buildActivity(WorksDetailsActivity.class, intent).setup().get();
        TestServer.await(() -> "0".equals(Me2CreateTest.text(works, R.id.text_all)));
        assertEquals("", Me2CreateTest.text(works, R.id.text_name));
        // When the article list endpoint answers 500, the count stays empty instead of showing 0.
        server.failing.put("api/v1/author/authorArticle", 500);
        WorksDetailsActivity failed = Robolectric.buildActivity(WorksDetailsActivity.class, intent).setup().get();
        TestServer.settle(500);
        assertEquals("", Me2CreateTest.text(failed, R.id.text_all));
    }
}
