/*
 * Stores the numeric password, the fake password, the security question and its answer in two
 * places: SecurityPrefs and a key.xml file in the directory from FileUtil.getKeyPath. Each save
 * method writes the preference first and then rewrites the whole file through saveEntry. saveEntry
 * reloads all entries with readEntries, replaces one key and serializes them again. loadKeyInfo
 * starts from the preference values and takes a value from the file only for a field that is empty
 * there, copying it back into the preference.
 */
package com.torrorex.photo.privacylib.image;

import android.content.Context;
import android.util.Xml;

import com.torrorex.photo.privacylib.model.NameInfo;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * 密码及密保信息记录
 */
public class KeyFileStore {

    /**
     * Element names used in key.xml, one element per stored value.
     */
    private static String KEY_PASSWORD = "num_pwd";
    private static String KEY_FAKE_PASSWORD = "num_fake_pwd";
    private static String KEY_QUESTION = "question";
    private static String KEY_ANSWER = "answer";
    private static String KEY_FILE_NAME = "key.xml";

    /**
     * Read-modify-write of the whole file: the current map is loaded, key is set to value, and the
     * file is truncated and rewritten as one top-level element per entry. The order of elements
     * follows HashMap iteration, so it is unspecified. Returns false after any exception; the
     * public save methods ignore this result.
     */
    private static boolean saveEntry(Context context, String key, String value) {
        boolean result = false;
        FileOutputStream fos = null;
        try {
            Map<String, String> map = readEntries(context);
            // Replacing the key rather than adding it keeps at most one element per name in the
            // written file.
            if (map.containsKey(key)) {
                map.remove(key);
            }
            map.put(key, value);

            String filePath = FileUtil.getKeyPath(context);
            File file = new File(filePath, KEY_FILE_NAME);
            fos = new FileOutputStream(file, false);

            XmlSerializer xmlSerializer = Xml.newSerializer();
            xmlSerializer.setOutput(fos, "UTF-8");
            xmlSerializer.startDocument("UTF-8", true);
            for (Map.Entry<String, String> nameInfoEntry : map.entrySet()) {
                xmlSerializer.startTag(null, nameInfoEntry.getKey());
                xmlSerializer.text(nameInfoEntry.getValue());
                xmlSerializer.endTag(null, nameInfoEntry.getKey());
            }
            xmlSerializer.endDocument();
            fos.flush();
            fos.close();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
            result = false;
        } finally {
            closeQuietly(fos);
        }
        return result;
    }

    /**
     * The preference is set before the file, so a failed file write still leaves the new password
     * in SecurityPrefs.
     */
    public static void savePassword(Context context, String password) {
        SecurityPrefs.setNumPwd(context, password);
        saveEntry(context, KEY_PASSWORD, password);
    }

    public static void saveFakePassword(Context context, String password) {
        SecurityPrefs.setNumFakePwd(context, password);
        saveEntry(context, KEY_FAKE_PASSWORD, password);
    }

    public static void saveQuestion(Context context, String question) {
        SecurityPrefs.setQuestion(context, question);
        saveEntry(context, KEY_QUESTION, question);
    }

    public static void saveAnswer(Context context, String answer) {
        SecurityPrefs.setAnswer(context, answer);
        saveEntry(context, KEY_ANSWER, answer);
    }

    /**
     * Preference values take priority over the file. If the password preference is empty and the
     * file holds num_pwd "1234", password becomes "1234" and is written back to SecurityPrefs. If
     * the preference is "5678", the file value is never read. A field empty in both places stays
     * as the preference returned it.
     */
    public static NameInfo loadKeyInfo(Context context) {
        NameInfo nameInfo = new NameInfo();
        nameInfo.password = SecurityPrefs.getNumPwd(context);
        nameInfo.fakePassword = SecurityPrefs.getNumFakePwd(context);
        nameInfo.question = SecurityPrefs.getQuestion(context);
        nameInfo.answer = SecurityPrefs.getAnswer(context);
        FileInputStream fis = null;
        try {
            String filePath = FileUtil.getKeyPath(context);
            File file = new File(filePath, KEY_FILE_NAME);
            // A missing key file is created empty so the stream can be opened. Any exception while
            // parsing is printed, and the values gathered so far are returned.
            if (!file.exists()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (KEY_PASSWORD.equals(tagName)) {
                            // nextText runs only for a field still empty. For a field already
                            // filled, the parser stays on the start tag and the element's text
                            // passes by as an ignored event.
                            if (nameInfo.password == null || nameInfo.password.isEmpty()) {
                                nameInfo.password = parser.nextText();
                                if (nameInfo.password != null && !nameInfo.password.isEmpty()) {
                                    SecurityPrefs.setNumPwd(context, nameInfo.password);
                                }
                            }
                        } else if (KEY_QUESTION.equals(tagName)) {
                            if (nameInfo.question == null || nameInfo.question.isEmpty()) {
                                nameInfo.question = parser.nextText();
                                if (nameInfo.question != null && !nameInfo.question.isEmpty()) {
                                    SecurityPrefs.setQuestion(context, nameInfo.question);
                                }
                            }
                        } else if (KEY_ANSWER.equals(tagName)) {
                            if (nameInfo.answer == null || nameInfo.answer.isEmpty()) {
                                nameInfo.answer = parser.nextText();
                                if (nameInfo.answer != null && !nameInfo.answer.isEmpty()) {
                                    SecurityPrefs.setAnswer(context, nameInfo.answer);
                                }
                            }
                        } else if (KEY_FAKE_PASSWORD.equals(tagName)) {
                            if (nameInfo.fakePassword == null || nameInfo.fakePassword.isEmpty()) {
                                nameInfo.fakePassword = parser.nextText();
                                if (nameInfo.fakePassword != null && !nameInfo.fakePassword.isEmpty()) {
                                    SecurityPrefs.setNumFakePwd(context, nameInfo.fakePassword);
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return nameInfo;
    }

    /**
     * Maps each element name to its text, so a repeated name keeps the last value. A newly created
     * empty file yields an empty map, and an exception returns whatever was parsed before it.
     */
    public static Map<String, String> readEntries(Context context) {
        Map<String, String> result = new HashMap<>();
        FileInputStream fis = null;
        try {
            String filePath = FileUtil.getKeyPath(context);
            File file = new File(filePath, KEY_FILE_NAME);
            if (!file.exists()) {
                file.createNewFile();
            }
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                String tagName = parser.getName();
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String value = parser.nextText();
                        result.put(tagName, value);
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                eventType = parser.next();
            }
            fis.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return result;
    }

    /**
     * Runs after the explicit close in the try block as well. Swallowing any exception here keeps
     * the finally block from replacing the method's result.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
