package com.joanzapata.pdfview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

/**
 * Stand-in for the PDF renderer, which is not served: it takes the file and the calls the app
 * makes, keeps the file it was given, and shows a plain page with the file's name when that file
 * exists; with no file there (a failed download) it stays plain.
 */
public class PDFView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private File file;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() {
        return file;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (file == null || !file.exists()) {
            return;
        }
        paint.setColor(Color.LTGRAY);
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        paint.setColor(Color.WHITE);
        canvas.drawRect(getWidth() / 10f, getHeight() / 20f, getWidth() * 0.9f, getHeight() * 0.95f, paint);
        paint.setColor(Color.BLACK);
        paint.setTextSize(getResources().getDisplayMetrics().density * 14);
        canvas.drawText(file.getName(), getWidth() / 8f, getHeight() / 8f, paint);
    }

    public class Configurator {
        private final File file;

        Configurator(File file) {
            this.file = file;
        }

        public Configurator swipeVertical(boolean swipeVertical) {
            return this;
        }

        public Configurator defaultPage(int page) {
            return this;
        }

        public void load() {
            PDFView.this.file = file;
            invalidate();
        }
    }
}
