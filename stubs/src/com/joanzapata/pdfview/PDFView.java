/*
 * Loads a PDF by matching patterns over its raw bytes: load() maps each numbered object to its
 * body, follows each /Pages node's /Kids to the page objects and their /Contents object, and joins
 * each page's literal strings into that page's text. jumpTo then sets the page shown, redraws and
 * tells the listener.
 */
package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.joanzapata.pdfview.listener.OnPageChangeListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the PDF view library, which no registry serves and whose renderer can't run here.
 * It reads the document's page tree for its pages and their text (uncompressed content only),
 * keeps the page shown and tells the listeners as the library does, and draws the page number and
 * text in place of the page.
 */
public class PDFView extends View {
    private static final Pattern OBJECT = Pattern.compile("(?s)(\\d+)\\s+0\\s+obj(.*?)endobj");
    private static final Pattern KIDS = Pattern.compile("/Kids\\s*\\[([^\\]]*)\\]");
    private static final Pattern REF = Pattern.compile("(\\d+)\\s+0\\s+R");
    private static final Pattern CONTENTS = Pattern.compile("/Contents\\s+(\\d+)\\s+0\\s+R");
    private static final Pattern LITERAL = Pattern.compile("\\(((?:\\\\.|[^\\\\)])*)\\)");
    private List<String> pageTexts = new ArrayList<String>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnPageChangeListener pageChangeListener;
    private int currentPage;
    private float zoom = 1f;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public int getPageCount() {
        return pageTexts.size();
    }

    /** The text of the page (from 1). */
    public String getPageText(int page) {
        return pageTexts.get(page - 1);
    }

    /** Shows the page (from 1) when the document has it. */
    public void jumpTo(int page) {
        if (page >= 1 && page <= pageTexts.size()) {
            currentPage = page;
            invalidate();
            if (pageChangeListener != null) {
                pageChangeListener.onPageChanged(page, pageTexts.size());
            }
        }
    }

    public void zoomTo(float zoom) {
        this.zoom = zoom;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(Color.WHITE);
        if (pageTexts.size() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(48 * zoom);
            canvas.drawText(currentPage + " / " + pageTexts.size(), 40, 80, paint);
            canvas.drawText(getPageText(currentPage), 40, 160, paint);
        }
    }

    /** The text of each page, in page order, from the literal strings of its content. */
    private static List<String> readPages(File file) throws IOException {
        byte[] bytes = new byte[(int) file.length()];
        FileInputStream in = new FileInputStream(file);
        try {
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
        } finally {
            in.close();
        }
        Map<String, String> objects = new HashMap<String, String>();
        Matcher object = OBJECT.matcher(new String(bytes, "ISO-8859-1"));
        while (object.find()) {
            objects.put(object.group(1), object.group(2));
        }
        List<String> pages = new ArrayList<String>();
        for (String body : objects.values()) {
            Matcher kids = KIDS.matcher(body);
            if (body.matches("(?s).*/Type\\s*/Pages\\b.*") && kids.find()) {
                Matcher ref = REF.matcher(kids.group(1));
                while (ref.find()) {
                    String page = objects.get(ref.group(1));
                    Matcher contents = page == null ? null : CONTENTS.matcher(page);
                    StringBuilder text = new StringBuilder();
                    if (contents != null && contents.find() && objects.containsKey(contents.group(1))) {
                        Matcher literal = LITERAL.matcher(objects.get(contents.group(1)));
                        while (literal.find()) {
                            text.append(literal.group(1)).append(' ');
                        }
                    }
                    pages.add(text.toString().trim());
                }
            }
        }
        return pages;
    }

    public class Configurator {
        private final File file;
        private int defaultPage = 1;
        private OnPageChangeListener onPageChangeListener;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * The flag is ignored here, unlike the library, which shows or hides its minimap.
         */
        public Configurator showMinimap(boolean show) {
            return this;
        }

        /**
         * The flag is ignored here, unlike the library, which turns page swiping on or off.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public void load() {
            try {
                pageTexts = readPages(file);
            } catch (IOException e) {
                pageTexts = new ArrayList<String>();
            }
            pageChangeListener = onPageChangeListener;
            jumpTo(defaultPage);
        }
    }
}
