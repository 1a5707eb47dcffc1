/*
 * Fetches the open or paid invoices for one bill pay client and builds a BillPayInvoiceListModel.
 * It can also download a single invoice as a PDF file. Each "invoices" element starts a new
 * BillPayInvoiceModel, and the text of its child elements fills that model's fields when each
 * child ends. When "invoices" closes, the finished invoice is added to the list. currentInvoice
 * carries the invoice being built between the callbacks.
 */
package com.dortevan.esslib.parsers;

import android.os.AsyncTask;

import com.dortevan.esslib.models.BillPayInvoiceListModel;
import com.dortevan.esslib.models.BillPayInvoiceModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.IResourceHandler;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xml.sax.Attributes;

public class BillPayInvoiceListParser extends ResourceParser {
    private static final String URI_OPEN = "billpay/clients/%s/invoices/open";
    private static final String URI_PAID = "billpay/clients/%s/invoices/paid";
    private static final String BILLPAY_INVOICES_URL = "billpay/invoices/%s";

    private static final String INVOICES = "invoices";
    private static final String AMOUNT = "amount";
    private static final String DUE_DATE = "dueDate";
    private static final String DUE_DATE_STRING = "dueDateString";
    private static final String ID = "id";
    private static final String INVOICE_DATE = "invoiceDate";
    private static final String INVOICE_DATE_STRING = "invoiceDateString";
    private static final String INVOICE_DOC_NAME = "invoiceDocName";
    private static final String INVOICE_DOC_URL = "invoiceDocUrl";
    private static final String INVOICE_NUMBER = "invoiceNumber";

    private final BillPayInvoiceListModel model;
    private BillPayInvoiceModel currentInvoice;

    /**
     * Downloads and parses the bill pay invoice list.
     *
     * @param listener - caller to notify upon completion
     */
    public static void download(IResourceConsumer listener, String clientId, boolean open) {
        // The boolean picks the path. For example, clientId "42" with open true gives the server
        // root plus "billpay/clients/42/invoices/open", and with open false the path ends in
        // "paid".
        String url = getServerRoot() + String.format(Locale.US, open ? URI_OPEN : URI_PAID, clientId);
        executeTask(new ResourceDownloader(), url, new BillPayInvoiceListParser(listener, url));
    }

    /**
     * Unlike download, this calls execute directly with four arguments: URL, handler, Accept
     * header pair and file name. For example, filename "march" and invoiceID "7" request
     * "billpay/invoices/7" and save the result as "march.pdf".
     */
    public static void downloadAndSavePDF(IResourceConsumer listener, String filename, String invoiceID) {
        String url = getServerRoot() + String.format(Locale.US, BILLPAY_INVOICES_URL, invoiceID);
        AsyncTask<Object, Integer, IResourceHandler> downloader = new ResourceDownloader();
        List<String> accept = new ArrayList<String>();
        accept.add("Accept");
        accept.add("application/octet-stream");
        String filenameWithExt = String.format(Locale.US, "%s.pdf", filename);
        downloader.execute(url, new BillPayInvoiceListParser(listener, url), accept, filenameWithExt);
    }

    private BillPayInvoiceListParser(IResourceConsumer listener, String url) {
        super(listener, url);
        model = new BillPayInvoiceListModel();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public BillPayInvoiceListModel getModel() {
        return model;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void startElement(String name, Attributes attrs) {
        super.startElement(name, attrs);
        // A new model is created for each invoice element. currentInvoice is null before the first
        // one, so field elements must appear inside an "invoices" element.
        if (name.equalsIgnoreCase(INVOICES)) {
            currentInvoice = new BillPayInvoiceModel();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void endElement(String name, String bufferContents) {
        super.endElement(name, bufferContents);
        // Only amount is converted, through safeGetDouble. Every other field, including both the
        // raw and the display form of each date, is kept as the element's text. Unlike the client
        // parser, id here comes from child text rather than an attribute.
        if (name.equalsIgnoreCase(AMOUNT)) {
            currentInvoice.amount = safeGetDouble(bufferContents);
        } else if (name.equalsIgnoreCase(DUE_DATE)) {
            currentInvoice.dueDate = bufferContents;
        } else if (name.equalsIgnoreCase(DUE_DATE_STRING)) {
            currentInvoice.dueDateString = bufferContents;
        } else if (name.equalsIgnoreCase(ID)) {
            currentInvoice.id = bufferContents;
        } else if (name.equalsIgnoreCase(INVOICE_DATE)) {
            currentInvoice.invoiceDate = bufferContents;
        } else if (name.equalsIgnoreCase(INVOICE_DATE_STRING)) {
            currentInvoice.invoiceDateString = bufferContents;
        } else if (name.equalsIgnoreCase(INVOICE_DOC_NAME)) {
            currentInvoice.invoiceDocName = bufferContents;
        } else if (name.equalsIgnoreCase(INVOICE_DOC_URL)) {
            currentInvoice.invoiceDocUrl = bufferContents;
        } else if (name.equalsIgnoreCase(INVOICE_NUMBER)) {
            currentInvoice.invoiceNumber = bufferContents;
        } else if (name.equalsIgnoreCase(INVOICES)) {
            model.addInvoice(currentInvoice);
        }
    }
}
