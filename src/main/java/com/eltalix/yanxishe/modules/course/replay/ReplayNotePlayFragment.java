/*
 * Shows a transcript built from the word-level JSON in wordsJson in a text view, beside a play
 * button, a seek bar and two time labels. initData parses the Result object, keeps the channel-0
 * words in list order, joins their trimmed text for playText and stamps each kept word with the
 * character count reached after it. SentenceMeta.generalSeekInfo maps a playback second to a
 * character range of one sentence by spreading its time span over two-character groups, shifted by
 * the sentence's offset in the full text. initView must run first, since initData, bindListener
 * and setNestedScrollingEnabled dereference views that only it assigns.
 */
package com.eltalix.yanxishe.modules.course.replay;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import app.common.GsonHolder;

import com.eltalix.connect.ApiResponseParser;
import com.eltalix.debug.klog.DebugLog;
import com.eltalix.template.AbsBaseFragment;
import com.eltalix.yanxishe.course.R;
import com.eltalix.yanxishe.modules.course.replay.widget.NotePlayEditText;
import com.google.gson.JsonParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Overrides the AbsBaseFragment hooks. onInflaterRootView supplies the root view, initView looks
 * up the children, initData loads and displays the transcript, and bindListener registers the
 * selection listener. The base class decides when each hook runs. These methods need only one
 * ordering: initView before the rest, because it assigns every view field they read.
 */
public class ReplayNotePlayFragment extends AbsBaseFragment {

    /**
     * Holds the scroll container around the transcript. It is assigned in initView and read by
     * setNestedScrollingEnabled, which hands its flag straight to this view.
     */
    NestedScrollView nestedScrollView;
    /**
     * Displays the joined channel-0 text. initData sets its content and, 200 ms later, gives it
     * focus with a visible cursor at offset 0. bindListener registers a SelectionMarkListener on
     * it, so it has to be non-null before either method runs.
     */
    NotePlayEditText playText;
    ImageView playButton;
    TextView currentPositionView;
    TextView totalTimeView;
    /**
     * initView puts the bar on a 0 to 100 scale and starts it at 0. Any progress value read from
     * it or written to it is therefore a position on that scale, not a time in milliseconds.
     */
    SeekBar seekBar;
    /**
     * Holds the total character count of the joined channel-0 text, set once in initData after the
     * loop. It equals the last kept word's frontWordsLength, or 0 when no word was kept. For the
     * embedded JSON it counts word characters only, since no channel-0 Words entry carries
     * punctuation or spaces.
     */
    int textLength;

    /**
     * Log tag that SentenceMeta.generalSeekInfo passes to DebugLog. SentenceMeta is a non-static
     * inner class, so it reads this field through the fragment instance that encloses it.
     */
    String tag = "ReplayNotePlayFragment";

    /**
     * Holds the kept channel-0 words in JSON order, each carrying frontWordsLength, its exclusive
     * end offset in playText's text. For the embedded data the first entries end at 2 (通常), 4
     * (我们), 6 (认为) and 7 (呀), so a word spans from frontWordsLength minus its trimmed length up to
     * frontWordsLength. The initializer makes it start empty. initData only appends to it and
     * never clears it.
     */
    List<WordsMeta> words = new ArrayList<>();



    /**
     * Requires initView to have run. playText is null until then, and the call below would throw
     * NullPointerException.
     */
    @Override
    protected void bindListener() {
        playText.setSelectionMarkListen(new NotePlayEditText.SelectionMarkListener() {
            @Override
            public void onSelectionMarked(int position) {

            }
        });
    }

    @Override
    protected void bindData() {

    }

    /**
     * Builds and shows the transcript. The Result member is turned back into JSON text with
     * toString and passed to ApiResponseParser as a string. getAsJsonObject throws
     * IllegalStateException if the top level of wordsJson is not an object. get returns null if
     * Result is absent, and the toString call on that null then throws NullPointerException.
     * playText is written near the end, so initView must come first.
     */
    @Override
    protected void initData() {

        // The JSON is the wordsJson constant of this class. In it, Words and Sentences sit under a
        // Result object rather than at the top level, so that object is what gets mapped.
        // VideoSentence declares only Words, so Sentences has no field to land in.
        VideoSentence videoSentence = ApiResponseParser.getInstance().fromJson(
                JsonParser.parseString(wordsJson).getAsJsonObject().get("Result").toString(), VideoSentence.class);

        // This local shadows the words field. Entries are read from here, and only the kept ones
        // are copied into this.words. getWords returns whatever the Words field holds, which stays
        // null unless the parser filled it. The null check below covers that case.
        List<WordsMeta> words = videoSentence.getWords();

        // Accumulates the display text. Its length after each append is the running offset stored
        // on each word, so the append has to stay ahead of setFrontWordsLength in the loop.
        // Swapping the two calls would turn every end offset into a start offset.
        StringBuilder stringBuilder = new StringBuilder();
        // With a null list the loop is skipped, textLength becomes 0 and playText gets an empty
        // string. The delayed setSelection(0) stays in range even then, because 0 is a valid
        // offset in empty text.
        if (words != null) {
            // Walks every entry in JSON order. Each spoken word usually appears once per channel,
            // but the order within a pair varies: channel 1 comes first for 认为 and for 所以 at 10880
            // ms. That is why the filter below selects by ChannelId rather than by position in the
            // list.
            for (WordsMeta word : words) {
                // Keeps channel 0 only. The channels differ in places: channel 0 has 呀 where
                // channel 1 has 亚, and channel 1 alone has 这 at 68700 ms. The displayed text
                // therefore follows channel 0's wording exactly, including where it differs from
                // channel 1.
                if (word.getChannelId() == 0) {
                    // trim removes leading and trailing whitespace, so a word such as "in " (a
                    // channel-1 entry in this data) would add 2 characters, not 3. getWord never
                    // returns null, so trim cannot throw here. A null Word appends nothing and
                    // records the same offset as the word before it.
                    stringBuilder.append(word.getWord().trim());
                    // Stores the builder length after the append, which is this word's end offset
                    // rather than its start. Trace: 通常 gives 2, 我们 gives 4, 认为 gives 6, 呀 gives 7
                    // and 创新 gives 9. The start of 呀 is 7 − 1 = 6.
                    word.setFrontWordsLength(stringBuilder.length());
                    // Adds the same object that was just stamped, so the offset set above travels
                    // with it into the field, where other code can look it up.
                    this.words.add(word);
                }
            }
        }

        // Captured after the loop, so it covers every kept word. For the embedded data it is the
        // total number of Chinese characters spoken on channel 0, without any punctuation.
        textLength = stringBuilder.length();

        // No separator is placed between words, so word boundaries exist only through the offsets
        // stored on the entries in words, not in the text itself.
        playText.setText(stringBuilder.toString());

        //延迟获取焦点，并把光标显示在开头
        GsonHolder.getMainHandler().postDelayed(new Runnable() {
            // The Runnable reads the fragment's playText field when it runs, not when it is
            // posted. It acts on whatever view that field refers to 200 ms later.
            @Override
            public void run() {
                // Runs once, 200 ms after posting. Because the post happens after setText, the
                // focus and selection below apply to the text just set.
                playText.requestFocus();
                // Offset 0 is valid for any text length, including the empty text left when the
                // Words list is missing, so this call cannot go out of range.
                playText.setSelection(0);
                // Together with the selection above, this leaves a visible caret before the first
                // character, which is where the first channel-0 word starts (offset 0).
                playText.setCursorVisible(true);
            }
        }, 200);
    }

    /**
     * Assigns every view field from the inflated root. findViewById returns null when the layout
     * has no view with the given id, so a missing id surfaces later as a NullPointerException in
     * whichever method first uses that field.
     */
    @Override
    protected void initView(View root) {
        // findViewById is generic, so its result is cast to the field's type at this assignment.
        // If tv_playtext were not a NotePlayEditText, this line would throw ClassCastException.
        playText = root.findViewById(R.id.tv_playtext);
        playButton = root.findViewById(R.id.iv_play);
        currentPositionView = root.findViewById(R.id.tv_current_postion);
        totalTimeView = root.findViewById(R.id.tv_total);
        seekBar = root.findViewById(R.id.seek_bar);
        nestedScrollView = root.findViewById(R.id.nsc_container);

        // Puts the bar on a 0 to 100 scale starting at the left end, so a position written to it
        // must be expressed in that range; for example, 50 is the midpoint.
        seekBar.setMax(100);
        seekBar.setProgress(0);
    }

    @Override
    protected View onInflaterRootView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing null as the parent leaves the view unattached. The root element's layout_
        // attributes are then not turned into LayoutParams here, and whoever adds the view to a
        // parent supplies them.
        return inflater.inflate(R.layout.fragment_replay_note_play, null);
    }

    /**
     * Forwards the flag to the NestedScrollView around the text. Called before initView, it throws
     * NullPointerException, because nestedScrollView is still null.
     */
    @Override
    public void setNestedScrollingEnabled(boolean nestedScrollingEnabled) {
        nestedScrollView.setNestedScrollingEnabled(nestedScrollingEnabled);
    }

    /**
     * Mirrors one entry of the JSON's Sentences array: the field names match its keys, and
     * EmotionValue has no field. Times are in milliseconds, on the same timeline as the playback
     * position passed to generalSeekInfo times 1000. frontSentenceWordLength is not in the JSON.
     * Unless its setter is called, it stays 0 and the ranges are relative to the sentence alone.
     */
    class SentenceMeta implements Serializable{
        /**
         * Holds the sentence text with punctuation; "通常我们认为呀创新属于谁呢？" has 14 characters.
         * generalSeekInfo calls length() on it, so a null Text throws NullPointerException there.
         */
        String Text;
        int ChannelId;
        /**
         * Marks the start of the sentence in milliseconds. generalSeekInfo subtracts it from the
         * playback position to get the time elapsed inside the sentence.
         */
        int BeginTime;
        int SpeechRate;
        int SilenceDuration;
        /**
         * Marks the end in milliseconds. EndTime − BeginTime is the span that generalSeekInfo
         * shares among the character groups: 10440 − 7040 = 3400 ms for the first channel-0
         * sentence.
         */
        int EndTime;

        //本句在全文中的起始文字偏移
        int frontSentenceWordLength;

        public String getText() {
            return Text;
        }

        public void setText(String text) {
            Text = text;
        }

        public int getChannelId() {
            return ChannelId;
        }

        public void setChannelId(int channelId) {
            ChannelId = channelId;
        }

        public int getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(int beginTime) {
            BeginTime = beginTime;
        }

        public int getSpeechRate() {
            return SpeechRate;
        }

        public void setSpeechRate(int speechRate) {
            SpeechRate = speechRate;
        }

        public int getSilenceDuration() {
            return SilenceDuration;
        }

        public void setSilenceDuration(int silenceDuration) {
            SilenceDuration = silenceDuration;
        }

        public int getEndTime() {
            return EndTime;
        }

        public void setEndTime(int endTime) {
            EndTime = endTime;
        }

        public int getFrontSentenceWordLength() {
            return frontSentenceWordLength;
        }

        /**
         * Sets the sentence's start offset in the full text. generalSeekInfo adds it to both ends
         * of its range, so it has to be set before that call for the result to index into
         * playText's text rather than into Text.
         */
        public void setFrontSentenceWordLength(int frontSentenceWordLength) {
            this.frontSentenceWordLength = frontSentenceWordLength;
        }

        /**
         * 根据实际搜索位置，计算当前录音对应文本的片段
         * @param currentpositionSeconds 当前播放位置（秒）
         * @return 片段在全文中的起止文字偏移
         */
        public int[] generalSeekInfo(long currentpositionSeconds) {
            // Index 0 receives the inclusive start and index 1 the exclusive end of a character
            // range. Both are offset by frontSentenceWordLength.
            int[] seekInfo = new int[2];

            // Counts UTF-16 units, so punctuation such as ， and 。 adds to the groups even though
            // no Words entry carries it.
            int sentenceLength = Text.length();

            //当前段落结束时间（毫秒）
            int endTime = EndTime;
            int beginTime = BeginTime;

            // Counts the two-character groups, rounded up: 14 characters give 7 + 0 = 7 groups,
            // and 29 give 14 + 1 = 15, so an odd last character forms a group of its own. Empty
            // Text gives 0.
            int groupLength = sentenceLength / 2 + sentenceLength % 2;

            // Milliseconds per group, assuming the sentence's span is spread evenly over its
            // groups. For the channel-0 sentence 那熊彼特…新组合。 (19160 to 29440 ms, 29 characters) this
            // is 10280 / 15 ≈ 685.33. The division is floating-point and never throws. It yields
            // Infinity with 0 groups, or NaN when the span is also 0.
            double unitGroupCost = (double) (endTime - beginTime) / (double) groupLength;

            //当前位置相对句子开始的毫秒数
            double currentSecondMS = 1000 * currentpositionSeconds - beginTime;

            // Gives the group being spoken now. The int cast truncates toward zero, so a position
            // less than one group before BeginTime still gives 0, and earlier positions give
            // negative indices. Trace at second 23: 23000 − 19160 = 3840 ms, and 3840 / 685.33 ≈
            // 5.60, so the group is 5.
            int groupStartIndex = (int) (currentSecondMS / unitGroupCost);
            // Looks one second ahead. (3840 + 1000) / 685.33 ≈ 7.06 gives group 7, so the range
            // covers about a second of speech starting from the current group.
            int groupEndIndex = (int) ((currentSecondMS + 1000) / unitGroupCost);
            //此时不足一秒，从头取
            if (groupStartIndex * unitGroupCost < 1000) {
                // Also catches the negative indices produced by positions before BeginTime. At
                // second 23, 5 × 685.33 ≈ 3427 ms, so 5 stays. In the 14-character sentence
                // (7040–10440 ms, about 485.71 ms per group), second 8 gives group 1, which starts
                // at about 486 ms, so it becomes 0.
                groupStartIndex = 0;
            }
            //此时长度剩余不足一秒，取到末尾
            if ((groupLength - 1 - groupEndIndex) * unitGroupCost < 1000) {
                // Also fires when the lookahead ran past the last group, because the product is
                // then negative. At second 23, (15 − 1 − 7) × 685.33 ≈ 4797 ms, so 7 stays. At
                // second 8 in the 14-character sentence, the end group is 4 and (7 − 1 − 4) ×
                // 485.71 ≈ 971 ms, so it becomes 6 and the whole sentence is covered.
                groupEndIndex = groupLength - 1;
            }

            // Converts the end group to an exclusive character offset, capped at the text length
            // for an odd-length sentence whose last group has one character. At second 29 in the
            // 29-character sentence, the end group is 14 and (14 + 1) × 2 = 30 exceeds 29, so 29
            // is used. At second 23 the result is (7 + 1) × 2 = 16.
            int seekEnd = (groupEndIndex + 1) * 2 <= sentenceLength ? (groupEndIndex + 1) * 2 : sentenceLength;

            // Logs, under tag, the group count, the second, the group range, the in-sentence
            // character range and the text, all before the sentence offset is added.
            DebugLog.logVerboseFormat(tag, "一共" + groupLength + "组", "第" + currentpositionSeconds + "秒钟", groupStartIndex + "组~~~" + groupEndIndex + "组", "文字句中偏移:" + groupStartIndex * 2 + "-" + seekEnd, Text);
            // Doubling the group index gives the first character of that group, and
            // frontSentenceWordLength moves it from the sentence into the full text. At second 23
            // with offset 0 the start is 10. The start is not clamped, so a position past EndTime
            // can put it above the end: second 40 in the same sentence gives group 30, hence 60
            // against an end of 29.
            seekInfo[0] = groupStartIndex * 2 + frontSentenceWordLength;
            // Gives the exclusive end in the full text. At second 23 with offset 0 it is 16, so
            // the range 10 to 16 covers six characters, groups 5 through 7.
            seekInfo[1] = seekEnd + frontSentenceWordLength;
            // For empty Text the result is [offset, offset] whatever the times. When EndTime
            // equals BeginTime with non-empty Text, the per-group cost is 0 and both snaps fire,
            // so the whole sentence is returned for any position.
            return seekInfo;
        }

    }

    /**
     * Receives the mapped Result object in initData. initData reads its list once and keeps no
     * reference to this holder afterwards.
     */
    class VideoSentence implements Serializable{
        /**
         * Declared as an ArrayList to match the JSON array of word entries. It stays null unless
         * the parser fills it, a case initData checks for before looping.
         */
        ArrayList<WordsMeta> Words;

        public ArrayList<WordsMeta> getWords() {
            return Words;
        }

        public void setWords(ArrayList<WordsMeta> words) {
            Words = words;
        }
    }

    /**
     * Represents one recognised word on one channel: its text and its time span in milliseconds,
     * plus frontWordsLength. The JSON has no frontWordsLength, and initData fills it only for the
     * channel-0 entries it keeps, so channel-1 entries keep 0.
     */
    class WordsMeta implements Serializable{
        /**
         * Holds 0 or 1 in the embedded data. initData keeps only the entries with 0 and skips the
         * rest entirely.
         */
        int ChannelId;
        String Word;
        /**
         * BeginTime and EndTime below are milliseconds on the same scale as the sentence times;
         * for example, 通常 on channel 0 runs from 7460 to 7790. No calculation in this class reads
         * them.
         */
        int BeginTime;
        int EndTime;
        /**
         * Holds the exclusive end offset in the joined text, despite its name. The start of a word
         * is this value minus the length of the trimmed text that was appended, which can differ
         * from getWordLength().
         */
        int frontWordsLength;

        public int getFrontWordsLength() {
            return frontWordsLength;
        }

        public void setFrontWordsLength(int frontWordsLength) {
            this.frontWordsLength = frontWordsLength;
        }

        public int getChannelId() {
            return ChannelId;
        }

        public void setChannelId(int channelId) {
            ChannelId = channelId;
        }

        /**
         * Substitutes an empty string for a missing Word, so initData can call trim and append
         * without a null check. The value is returned untrimmed.
         */
        public String getWord() {
            return Word == null ? "" : Word;
        }

        public void setWord(String word) {
            Word = word;
        }

        /**
         * Measures the raw Word, whitespace included, and gives 0 for a missing one. For "in " it
         * returns 3 while initData would append 2 characters, so it matches the appended length
         * only for words without surrounding whitespace.
         */
        public int getWordLength() {
            return Word == null ? 0 : Word.length();
        }

        public int getBeginTime() {
            return BeginTime;
        }

        public void setBeginTime(int beginTime) {
            BeginTime = beginTime;
        }

        public int getEndTime() {
            return EndTime;
        }

        public void setEndTime(int endTime) {
            EndTime = endTime;
        }
    }

    /**
     * Holds the embedded transcript: Result contains Words (ChannelId, EndTime, Word, BeginTime)
     * and Sentences (Text with punctuation, ChannelId, EmotionValue, BeginTime, SpeechRate,
     * SilenceDuration, EndTime), all times in milliseconds. Most entries come in channel 0 and
     * channel 1 pairs with near-equal times. The channel-0 words are listed in ascending BeginTime
     * from 7460 to 78780 ms, so joining them in list order gives the spoken order. As an instance
     * field initializer, it is set during construction, before initData reads it.
     */
    String wordsJson = "{\n" +
            "  \"Result\":{\n" +
            "    \"Words\":[\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":7790,\n" +
            "        \"Word\":\"通常\",\n" +
            "        \"BeginTime\":7460\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":7790,\n" +
            "        \"Word\":\"通常\",\n" +
            "        \"BeginTime\":7460\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":8090,\n" +
            "        \"Word\":\"我们\",\n" +
            "        \"BeginTime\":7790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":8060,\n" +
            "        \"Word\":\"我们\",\n" +
            "        \"BeginTime\":7790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":8360,\n" +
            "        \"Word\":\"认为\",\n" +
            "        \"BeginTime\":8060\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":8360,\n" +
            "        \"Word\":\"认为\",\n" +
            "        \"BeginTime\":8090\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":9290,\n" +
            "        \"Word\":\"呀\",\n" +
            "        \"BeginTime\":8360\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":9290,\n" +
            "        \"Word\":\"亚\",\n" +
            "        \"BeginTime\":8360\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":9650,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":9290\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":9650,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":9290\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":9920,\n" +
            "        \"Word\":\"属于\",\n" +
            "        \"BeginTime\":9650\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":9920,\n" +
            "        \"Word\":\"属于\",\n" +
            "        \"BeginTime\":9650\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":10100,\n" +
            "        \"Word\":\"谁\",\n" +
            "        \"BeginTime\":9920\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":10100,\n" +
            "        \"Word\":\"谁\",\n" +
            "        \"BeginTime\":9920\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":10190,\n" +
            "        \"Word\":\"呢\",\n" +
            "        \"BeginTime\":10100\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":10130,\n" +
            "        \"Word\":\"呢\",\n" +
            "        \"BeginTime\":10100\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":11240,\n" +
            "        \"Word\":\"所以\",\n" +
            "        \"BeginTime\":10880\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":11250,\n" +
            "        \"Word\":\"所以\",\n" +
            "        \"BeginTime\":10890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":11540,\n" +
            "        \"Word\":\"天才\",\n" +
            "        \"BeginTime\":11240\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":11520,\n" +
            "        \"Word\":\"天才\",\n" +
            "        \"BeginTime\":11250\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":13020,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":12870\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":13020,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":12870\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":13200,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":13020\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":13200,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":13020\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":13500,\n" +
            "        \"Word\":\"有\",\n" +
            "        \"BeginTime\":13200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":13500,\n" +
            "        \"Word\":\"有\",\n" +
            "        \"BeginTime\":13200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":14550,\n" +
            "        \"Word\":\"天赋\",\n" +
            "        \"BeginTime\":13500\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":14550,\n" +
            "        \"Word\":\"天赋\",\n" +
            "        \"BeginTime\":13500\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":14790,\n" +
            "        \"Word\":\"所以\",\n" +
            "        \"BeginTime\":14550\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":14790,\n" +
            "        \"Word\":\"所以\",\n" +
            "        \"BeginTime\":14550\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":14910,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":14790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":14910,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":14790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":15240,\n" +
            "        \"Word\":\"能\",\n" +
            "        \"BeginTime\":14910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":15240,\n" +
            "        \"Word\":\"能\",\n" +
            "        \"BeginTime\":14910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":16650,\n" +
            "        \"Word\":\"从无到有\",\n" +
            "        \"BeginTime\":15240\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":16650,\n" +
            "        \"Word\":\"从无到有\",\n" +
            "        \"BeginTime\":15240\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":16890,\n" +
            "        \"Word\":\"创\",\n" +
            "        \"BeginTime\":16650\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":16890,\n" +
            "        \"Word\":\"创\",\n" +
            "        \"BeginTime\":16650\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":17790,\n" +
            "        \"Word\":\"造出\",\n" +
            "        \"BeginTime\":16890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":17790,\n" +
            "        \"Word\":\"造出\",\n" +
            "        \"BeginTime\":16890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":18090,\n" +
            "        \"Word\":\"沙漠\",\n" +
            "        \"BeginTime\":17790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":18090,\n" +
            "        \"Word\":\"沙漠\",\n" +
            "        \"BeginTime\":17790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":18330,\n" +
            "        \"Word\":\"定\",\n" +
            "        \"BeginTime\":18090\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":18330,\n" +
            "        \"Word\":\"定\",\n" +
            "        \"BeginTime\":18090\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":18480,\n" +
            "        \"Word\":\"出来\",\n" +
            "        \"BeginTime\":18330\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":18600,\n" +
            "        \"Word\":\"出来\",\n" +
            "        \"BeginTime\":18330\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":19730,\n" +
            "        \"Word\":\"那\",\n" +
            "        \"BeginTime\":19520\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":19730,\n" +
            "        \"Word\":\"那\",\n" +
            "        \"BeginTime\":19520\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":20870,\n" +
            "        \"Word\":\"熊彼特\",\n" +
            "        \"BeginTime\":19730\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":20870,\n" +
            "        \"Word\":\"熊彼特\",\n" +
            "        \"BeginTime\":19730\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":20990,\n" +
            "        \"Word\":\"又\",\n" +
            "        \"BeginTime\":20870\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":20990,\n" +
            "        \"Word\":\"又\",\n" +
            "        \"BeginTime\":20870\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":21110,\n" +
            "        \"Word\":\"把\",\n" +
            "        \"BeginTime\":20990\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":21110,\n" +
            "        \"Word\":\"把\",\n" +
            "        \"BeginTime\":20990\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":21350,\n" +
            "        \"Word\":\"这件\",\n" +
            "        \"BeginTime\":21110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":21350,\n" +
            "        \"Word\":\"这件\",\n" +
            "        \"BeginTime\":21110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":21560,\n" +
            "        \"Word\":\"事情\",\n" +
            "        \"BeginTime\":21350\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":21560,\n" +
            "        \"Word\":\"事情\",\n" +
            "        \"BeginTime\":21350\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":21710,\n" +
            "        \"Word\":\"给\",\n" +
            "        \"BeginTime\":21560\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":21710,\n" +
            "        \"Word\":\"给\",\n" +
            "        \"BeginTime\":21560\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":22040,\n" +
            "        \"Word\":\"打破\",\n" +
            "        \"BeginTime\":21710\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":22040,\n" +
            "        \"Word\":\"打破\",\n" +
            "        \"BeginTime\":21710\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":22760,\n" +
            "        \"Word\":\"了\",\n" +
            "        \"BeginTime\":22040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":22760,\n" +
            "        \"Word\":\"了\",\n" +
            "        \"BeginTime\":22040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":22910,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":22760\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":22910,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":22760\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":23600,\n" +
            "        \"Word\":\"说\",\n" +
            "        \"BeginTime\":22910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":23600,\n" +
            "        \"Word\":\"说\",\n" +
            "        \"BeginTime\":22910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":24110,\n" +
            "        \"Word\":\"所谓\",\n" +
            "        \"BeginTime\":23600\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":24110,\n" +
            "        \"Word\":\"所谓\",\n" +
            "        \"BeginTime\":23600\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":25700,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":24110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":25700,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":24110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":26240,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":25700\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":26240,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":25700\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":26570,\n" +
            "        \"Word\":\"旧\",\n" +
            "        \"BeginTime\":26240\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":26570,\n" +
            "        \"Word\":\"旧\",\n" +
            "        \"BeginTime\":26240\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":28040,\n" +
            "        \"Word\":\"要素\",\n" +
            "        \"BeginTime\":26570\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":28040,\n" +
            "        \"Word\":\"要素\",\n" +
            "        \"BeginTime\":26570\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":28520,\n" +
            "        \"Word\":\"新\",\n" +
            "        \"BeginTime\":28040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":28520,\n" +
            "        \"Word\":\"新\",\n" +
            "        \"BeginTime\":28040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":28910,\n" +
            "        \"Word\":\"组合\",\n" +
            "        \"BeginTime\":28520\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":28910,\n" +
            "        \"Word\":\"组合\",\n" +
            "        \"BeginTime\":28520\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":30250,\n" +
            "        \"Word\":\"所以\",\n" +
            "        \"BeginTime\":30040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":30250,\n" +
            "        \"Word\":\"左右\",\n" +
            "        \"BeginTime\":30040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":30460,\n" +
            "        \"Word\":\"我们\",\n" +
            "        \"BeginTime\":30250\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":30460,\n" +
            "        \"Word\":\"我们\",\n" +
            "        \"BeginTime\":30250\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":30730,\n" +
            "        \"Word\":\"可以\",\n" +
            "        \"BeginTime\":30460\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":30730,\n" +
            "        \"Word\":\"可以\",\n" +
            "        \"BeginTime\":30460\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":31840,\n" +
            "        \"Word\":\"称之为\",\n" +
            "        \"BeginTime\":30730\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":31840,\n" +
            "        \"Word\":\"称之为\",\n" +
            "        \"BeginTime\":30730\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":33040,\n" +
            "        \"Word\":\"组合\",\n" +
            "        \"BeginTime\":31840\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":33010,\n" +
            "        \"Word\":\"组合\",\n" +
            "        \"BeginTime\":31840\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":33430,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":33010\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":33430,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":33040\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":41450,\n" +
            "        \"Word\":\"拆解\",\n" +
            "        \"BeginTime\":40880\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":41450,\n" +
            "        \"Word\":\"拆解\",\n" +
            "        \"BeginTime\":40880\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":41780,\n" +
            "        \"Word\":\"基本\",\n" +
            "        \"BeginTime\":41450\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":41780,\n" +
            "        \"Word\":\"基本\",\n" +
            "        \"BeginTime\":41450\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":42080,\n" +
            "        \"Word\":\"要素\",\n" +
            "        \"BeginTime\":41780\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":42260,\n" +
            "        \"Word\":\"要素\",\n" +
            "        \"BeginTime\":41780\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":43610,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":43340\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":43610,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":43340\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":43910,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":43610\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":43910,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":43610\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":44060,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":43910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":44060,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":43910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":45140,\n" +
            "        \"Word\":\"基本\",\n" +
            "        \"BeginTime\":44060\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":45110,\n" +
            "        \"Word\":\"基本\",\n" +
            "        \"BeginTime\":44060\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":45470,\n" +
            "        \"Word\":\"如果\",\n" +
            "        \"BeginTime\":45110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":45470,\n" +
            "        \"Word\":\"如果\",\n" +
            "        \"BeginTime\":45140\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":45950,\n" +
            "        \"Word\":\"一个\",\n" +
            "        \"BeginTime\":45470\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":45950,\n" +
            "        \"Word\":\"一个\",\n" +
            "        \"BeginTime\":45470\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":47570,\n" +
            "        \"Word\":\"创新者\",\n" +
            "        \"BeginTime\":45950\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":47570,\n" +
            "        \"Word\":\"创新者\",\n" +
            "        \"BeginTime\":45950\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":47720,\n" +
            "        \"Word\":\"你\",\n" +
            "        \"BeginTime\":47570\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":47720,\n" +
            "        \"Word\":\"你\",\n" +
            "        \"BeginTime\":47570\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":48200,\n" +
            "        \"Word\":\"能够\",\n" +
            "        \"BeginTime\":47720\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":48200,\n" +
            "        \"Word\":\"能够\",\n" +
            "        \"BeginTime\":47720\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":48350,\n" +
            "        \"Word\":\"租\",\n" +
            "        \"BeginTime\":48200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":48590,\n" +
            "        \"Word\":\"捉摸\",\n" +
            "        \"BeginTime\":48200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":48890,\n" +
            "        \"Word\":\"不应\",\n" +
            "        \"BeginTime\":48350\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":48890,\n" +
            "        \"Word\":\"in \",\n" +
            "        \"BeginTime\":48590\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":49160,\n" +
            "        \"Word\":\"进去\",\n" +
            "        \"BeginTime\":48890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":49160,\n" +
            "        \"Word\":\"进去\",\n" +
            "        \"BeginTime\":48890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":50550,\n" +
            "        \"Word\":\"看到\",\n" +
            "        \"BeginTime\":50220\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":50550,\n" +
            "        \"Word\":\"看到\",\n" +
            "        \"BeginTime\":50220\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":50910,\n" +
            "        \"Word\":\"这个\",\n" +
            "        \"BeginTime\":50550\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":50910,\n" +
            "        \"Word\":\"这个\",\n" +
            "        \"BeginTime\":50550\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":51300,\n" +
            "        \"Word\":\"整体\",\n" +
            "        \"BeginTime\":50910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":51300,\n" +
            "        \"Word\":\"整体\",\n" +
            "        \"BeginTime\":50910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":51690,\n" +
            "        \"Word\":\"里边\",\n" +
            "        \"BeginTime\":51300\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":51690,\n" +
            "        \"Word\":\"里边\",\n" +
            "        \"BeginTime\":51300\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":52020,\n" +
            "        \"Word\":\"最\",\n" +
            "        \"BeginTime\":51690\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":52020,\n" +
            "        \"Word\":\"最\",\n" +
            "        \"BeginTime\":51690\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":52650,\n" +
            "        \"Word\":\"本质\",\n" +
            "        \"BeginTime\":52020\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":52680,\n" +
            "        \"Word\":\"本质\",\n" +
            "        \"BeginTime\":52020\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":52800,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":52650\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":52800,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":52680\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":53070,\n" +
            "        \"Word\":\"那个\",\n" +
            "        \"BeginTime\":52800\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":53070,\n" +
            "        \"Word\":\"那个\",\n" +
            "        \"BeginTime\":52800\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":53790,\n" +
            "        \"Word\":\"东西\",\n" +
            "        \"BeginTime\":53070\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":53790,\n" +
            "        \"Word\":\"东西\",\n" +
            "        \"BeginTime\":53070\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":53910,\n" +
            "        \"Word\":\"把\",\n" +
            "        \"BeginTime\":53790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":53910,\n" +
            "        \"Word\":\"把\",\n" +
            "        \"BeginTime\":53790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":54090,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":53910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":54090,\n" +
            "        \"Word\":\"它\",\n" +
            "        \"BeginTime\":53910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":54150,\n" +
            "        \"Word\":\"念\",\n" +
            "        \"BeginTime\":54090\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":54120,\n" +
            "        \"Word\":\"念\",\n" +
            "        \"BeginTime\":54090\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":56000,\n" +
            "        \"Word\":\"猜\",\n" +
            "        \"BeginTime\":55700\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":56620,\n" +
            "        \"Word\":\"拆解\",\n" +
            "        \"BeginTime\":55720\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":56630,\n" +
            "        \"Word\":\"也\",\n" +
            "        \"BeginTime\":56000\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":56980,\n" +
            "        \"Word\":\"基本\",\n" +
            "        \"BeginTime\":56620\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":56990,\n" +
            "        \"Word\":\"基本\",\n" +
            "        \"BeginTime\":56630\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":57310,\n" +
            "        \"Word\":\"要素\",\n" +
            "        \"BeginTime\":56980\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":57320,\n" +
            "        \"Word\":\"要素\",\n" +
            "        \"BeginTime\":56990\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":57640,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":57310\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":57620,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":57320\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":58760,\n" +
            "        \"Word\":\"目的\",\n" +
            "        \"BeginTime\":57620\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":58750,\n" +
            "        \"Word\":\"目的\",\n" +
            "        \"BeginTime\":57640\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":58930,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":58750\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":58910,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":58760\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":59420,\n" +
            "        \"Word\":\"为了\",\n" +
            "        \"BeginTime\":58910\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":59410,\n" +
            "        \"Word\":\"为了\",\n" +
            "        \"BeginTime\":58930\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":60190,\n" +
            "        \"Word\":\"共建\",\n" +
            "        \"BeginTime\":59410\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":60200,\n" +
            "        \"Word\":\"共建\",\n" +
            "        \"BeginTime\":59420\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":60490,\n" +
            "        \"Word\":\"商业\",\n" +
            "        \"BeginTime\":60190\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":60500,\n" +
            "        \"Word\":\"商业\",\n" +
            "        \"BeginTime\":60200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":60790,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":60490\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":60800,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":60500\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":61840,\n" +
            "        \"Word\":\"本质\",\n" +
            "        \"BeginTime\":60790\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":61850,\n" +
            "        \"Word\":\"本质\",\n" +
            "        \"BeginTime\":60800\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":62050,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":61840\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":62030,\n" +
            "        \"Word\":\"他\",\n" +
            "        \"BeginTime\":61850\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":62480,\n" +
            "        \"Word\":\"一定\",\n" +
            "        \"BeginTime\":62030\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":62470,\n" +
            "        \"Word\":\"一定\",\n" +
            "        \"BeginTime\":62050\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":63100,\n" +
            "        \"Word\":\"背后\",\n" +
            "        \"BeginTime\":62470\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":63110,\n" +
            "        \"Word\":\"背后\",\n" +
            "        \"BeginTime\":62480\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":63190,\n" +
            "        \"Word\":\"有\",\n" +
            "        \"BeginTime\":63100\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":63200,\n" +
            "        \"Word\":\"有\",\n" +
            "        \"BeginTime\":63110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":63430,\n" +
            "        \"Word\":\"一个\",\n" +
            "        \"BeginTime\":63190\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":63440,\n" +
            "        \"Word\":\"一个\",\n" +
            "        \"BeginTime\":63200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":63640,\n" +
            "        \"Word\":\"道理\",\n" +
            "        \"BeginTime\":63430\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":63650,\n" +
            "        \"Word\":\"道理\",\n" +
            "        \"BeginTime\":63440\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":65070,\n" +
            "        \"Word\":\"背后\",\n" +
            "        \"BeginTime\":64830\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":65070,\n" +
            "        \"Word\":\"背后\",\n" +
            "        \"BeginTime\":64830\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":65310,\n" +
            "        \"Word\":\"到底\",\n" +
            "        \"BeginTime\":65070\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":65310,\n" +
            "        \"Word\":\"到底\",\n" +
            "        \"BeginTime\":65070\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":65400,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":65310\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":65430,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":65310\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":65550,\n" +
            "        \"Word\":\"什么\",\n" +
            "        \"BeginTime\":65400\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":65550,\n" +
            "        \"Word\":\"什么\",\n" +
            "        \"BeginTime\":65430\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":66890,\n" +
            "        \"Word\":\"我\",\n" +
            "        \"BeginTime\":66770\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":66900,\n" +
            "        \"Word\":\"我\",\n" +
            "        \"BeginTime\":66780\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":67100,\n" +
            "        \"Word\":\"和\",\n" +
            "        \"BeginTime\":66890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":67110,\n" +
            "        \"Word\":\"和\",\n" +
            "        \"BeginTime\":66900\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":67700,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":67100\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":67380,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":67110\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":68850,\n" +
            "        \"Word\":\"这\",\n" +
            "        \"BeginTime\":68700\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":69180,\n" +
            "        \"Word\":\"把\",\n" +
            "        \"BeginTime\":68850\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":69160,\n" +
            "        \"Word\":\"把\",\n" +
            "        \"BeginTime\":68860\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":69730,\n" +
            "        \"Word\":\"原本\",\n" +
            "        \"BeginTime\":69160\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":69750,\n" +
            "        \"Word\":\"原本\",\n" +
            "        \"BeginTime\":69180\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":70270,\n" +
            "        \"Word\":\"属于\",\n" +
            "        \"BeginTime\":69730\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":70290,\n" +
            "        \"Word\":\"属于\",\n" +
            "        \"BeginTime\":69750\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":70870,\n" +
            "        \"Word\":\"天才\",\n" +
            "        \"BeginTime\":70270\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":70890,\n" +
            "        \"Word\":\"天才\",\n" +
            "        \"BeginTime\":70290\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":71080,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":70870\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":71070,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":70890\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":71310,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":71070\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":71320,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":71080\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":72630,\n" +
            "        \"Word\":\"可\",\n" +
            "        \"BeginTime\":72360\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":72630,\n" +
            "        \"Word\":\"可\",\n" +
            "        \"BeginTime\":72360\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":73590,\n" +
            "        \"Word\":\"解构\",\n" +
            "        \"BeginTime\":72630\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":73590,\n" +
            "        \"Word\":\"解构\",\n" +
            "        \"BeginTime\":72630\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":73860,\n" +
            "        \"Word\":\"可\",\n" +
            "        \"BeginTime\":73590\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":73860,\n" +
            "        \"Word\":\"可\",\n" +
            "        \"BeginTime\":73590\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":74820,\n" +
            "        \"Word\":\"学习\",\n" +
            "        \"BeginTime\":73860\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":74820,\n" +
            "        \"Word\":\"学习\",\n" +
            "        \"BeginTime\":73860\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":75060,\n" +
            "        \"Word\":\"可\",\n" +
            "        \"BeginTime\":74820\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":75060,\n" +
            "        \"Word\":\"可\",\n" +
            "        \"BeginTime\":74820\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":75930,\n" +
            "        \"Word\":\"执行\",\n" +
            "        \"BeginTime\":75060\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":75930,\n" +
            "        \"Word\":\"执行\",\n" +
            "        \"BeginTime\":75060\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":76050,\n" +
            "        \"Word\":\"这\",\n" +
            "        \"BeginTime\":75930\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":76050,\n" +
            "        \"Word\":\"这\",\n" +
            "        \"BeginTime\":75930\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":76200,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":76050\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":76200,\n" +
            "        \"Word\":\"是\",\n" +
            "        \"BeginTime\":76050\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":76500,\n" +
            "        \"Word\":\"组合\",\n" +
            "        \"BeginTime\":76200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":76500,\n" +
            "        \"Word\":\"组合\",\n" +
            "        \"BeginTime\":76200\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":76860,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":76500\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":76860,\n" +
            "        \"Word\":\"创新\",\n" +
            "        \"BeginTime\":76500\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":77430,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":76860\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":77430,\n" +
            "        \"Word\":\"的\",\n" +
            "        \"BeginTime\":76860\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":78300,\n" +
            "        \"Word\":\"特别\",\n" +
            "        \"BeginTime\":77430\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":78300,\n" +
            "        \"Word\":\"特别\",\n" +
            "        \"BeginTime\":77430\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":78780,\n" +
            "        \"Word\":\"美妙\",\n" +
            "        \"BeginTime\":78300\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":78780,\n" +
            "        \"Word\":\"美妙\",\n" +
            "        \"BeginTime\":78300\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EndTime\":78990,\n" +
            "        \"Word\":\"之处\",\n" +
            "        \"BeginTime\":78780\n" +
            "      },\n" +
            "      {\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EndTime\":78990,\n" +
            "        \"Word\":\"之处\",\n" +
            "        \"BeginTime\":78780\n" +
            "      }\n" +
            "    ],\n" +
            "    \"Sentences\":[\n" +
            "      {\n" +
            "        \"Text\":\"通常我们认为呀创新属于谁呢？\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":7040,\n" +
            "        \"SpeechRate\":229,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":10440\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"通常我们认为亚创新属于谁呢？\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":7040,\n" +
            "        \"SpeechRate\":230,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":10430\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"所以天才。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.1,\n" +
            "        \"BeginTime\":10430,\n" +
            "        \"SpeechRate\":161,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":11920\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"所以天才。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.1,\n" +
            "        \"BeginTime\":10440,\n" +
            "        \"SpeechRate\":160,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":11940\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"他是有天赋，所以他能从无到有创造出沙漠定出来。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":12480,\n" +
            "        \"SpeechRate\":200,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":18750\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"他是有天赋，所以他能从无到有创造出沙漠定出来。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":12480,\n" +
            "        \"SpeechRate\":203,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":18670\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"那熊彼特又把这件事情给打破了，他说所谓创新是旧要素新组合。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":19160,\n" +
            "        \"SpeechRate\":157,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":29440\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"那熊彼特又把这件事情给打破了，他说所谓创新是旧要素新组合。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":19160,\n" +
            "        \"SpeechRate\":158,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":29400\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"所以我们可以称之为组合创新。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":29620,\n" +
            "        \"SpeechRate\":193,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":33660\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"左右我们可以称之为组合创新。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":29620,\n" +
            "        \"SpeechRate\":193,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":33660\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"拆解基本要素。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":40310,\n" +
            "        \"SpeechRate\":170,\n" +
            "        \"SilenceDuration\":6,\n" +
            "        \"EndTime\":42420\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"拆解基本要素。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":40310,\n" +
            "        \"SpeechRate\":172,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":42400\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"是创新的基本。如果一个创新者你能够租不应进去。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":42920,\n" +
            "        \"SpeechRate\":192,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":49450\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"是创新的基本。如果一个创新者你能够捉摸in 进去。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":42920,\n" +
            "        \"SpeechRate\":192,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":49470\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"看到这个整体里边最本质的那个东西，把他念。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":49800,\n" +
            "        \"SpeechRate\":244,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":54470\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"看到这个整体里边最本质的那个东西，把它念。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":49800,\n" +
            "        \"SpeechRate\":244,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":54470\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"拆解基本要素的目的是为了共建商业的本质，他一定背后有一个道理。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.6,\n" +
            "        \"BeginTime\":55210,\n" +
            "        \"SpeechRate\":200,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":63880\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"猜也基本要素的目的是为了共建商业的本质，他一定背后有一个道理。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.6,\n" +
            "        \"BeginTime\":55280,\n" +
            "        \"SpeechRate\":202,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":63860\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"背后到底是什么？\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.3,\n" +
            "        \"BeginTime\":64440,\n" +
            "        \"SpeechRate\":350,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":65640\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"背后到底是什么？\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.3,\n" +
            "        \"BeginTime\":64440,\n" +
            "        \"SpeechRate\":344,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":65660\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"我和创新。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":66350,\n" +
            "        \"SpeechRate\":171,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":67750\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"我和创新。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.4,\n" +
            "        \"BeginTime\":66360,\n" +
            "        \"SpeechRate\":167,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":67790\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"这把原本属于天才的创新。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":68400,\n" +
            "        \"SpeechRate\":205,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":71610\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"把原本属于天才的创新。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.5,\n" +
            "        \"BeginTime\":68440,\n" +
            "        \"SpeechRate\":189,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":71610\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"可解构，可学习、可执行，这是组合创新的特别美妙之处。\",\n" +
            "        \"ChannelId\":0,\n" +
            "        \"EmotionValue\":7.3,\n" +
            "        \"BeginTime\":71940,\n" +
            "        \"SpeechRate\":175,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":79470\n" +
            "      },\n" +
            "      {\n" +
            "        \"Text\":\"可解构，可学习、可执行，这是组合创新的特别美妙之处。\",\n" +
            "        \"ChannelId\":1,\n" +
            "        \"EmotionValue\":7.3,\n" +
            "        \"BeginTime\":71940,\n" +
            "        \"SpeechRate\":175,\n" +
            "        \"SilenceDuration\":0,\n" +
            "        \"EndTime\":79450\n" +
            "      }\n" +
            "    ]\n" +
            "  }" +
            "}";


}
