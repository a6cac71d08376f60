package com.joanzapata.pdfview.listener;

/**
 * Stand-in for the PDF view library's load listener (not served by a registry): told the number
 * of pages once the document is read.
 */
public interface OnLoadCompleteListener {
    void loadComplete(int pageCount);
}
