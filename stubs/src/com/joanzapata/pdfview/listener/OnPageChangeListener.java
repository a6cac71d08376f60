package com.joanzapata.pdfview.listener;

/**
 * Stand-in for the PDF view library's page listener (not served by a registry): told the page
 * shown (from 1) and the number of pages.
 */
public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
