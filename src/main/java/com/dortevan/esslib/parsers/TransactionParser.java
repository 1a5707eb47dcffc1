/*
 * Downloads the transaction data for one id and turns the XML reply into a TransactionListModel.
 * download formats the id into the endpoint path, builds a parser and passes both to executeTask
 * with a ResourceDownloader. During parsing, startElement opens a fresh TransactionModel for each
 * transactions element. endElement copies each known child element into that record and appends it
 * to the list when the transactions element closes, and getModel hands the list back.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.TransactionListModel;
import com.dortevan.esslib.models.TransactionModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import java.util.Locale;

import org.xml.sax.Attributes;

public class TransactionParser extends ResourceParser {

    private static final String TRANSACTIONS = "transactions";

    private static final String AMOUNT = "amount";
    private static final String EXECUTION_DATE = "executionDate";
    private static final String FEES = "fees";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String PRICE = "price";
    private static final String TYPE = "type";
    private static final String UNITS = "units";

    /**
     * The %s is filled with the transaction id, so id 42 gives
     * account_aggregation/transactions/42, which is appended to the server root as-is with no
     * separator added.
     */
    private static final String URI = "account_aggregation/transactions/%s";

    private final TransactionListModel model;

    /**
     * Record being filled; it is null until the first transactions element opens, so child
     * elements are expected only inside one.
     */
    private TransactionModel currentTransaction;

    private TransactionParser(final IResourceConsumer consumer, final String uri) {
        super(consumer, uri);
        model = new TransactionListModel();
    }

    public static void download(final IResourceConsumer consumer, final String transactionId) {
        final String uri = getServerRoot() + String.format(Locale.US, URI, transactionId);
        final TransactionParser currentParser = new TransactionParser(consumer, uri);
        executeTask(new ResourceDownloader(), uri, currentParser);
    }

    @Override
    public void endElement(String localName, String value) {
        super.endElement(localName, value);
        // Names match case-insensitively, so AMOUNT or Amount also set the amount; amount, fees,
        // price and units go through safeGetDouble while the other fields keep the raw text.
        if (localName.equalsIgnoreCase(TRANSACTIONS))
            model.addTransaction(currentTransaction);
        else if (localName.equalsIgnoreCase(AMOUNT))
            currentTransaction.amount = safeGetDouble(value);
        else if (localName.equalsIgnoreCase(EXECUTION_DATE))
            currentTransaction.executionDate = value;
        else if (localName.equalsIgnoreCase(FEES))
            currentTransaction.fees = safeGetDouble(value);
        else if (localName.equalsIgnoreCase(ID))
            currentTransaction.id = value;
        else if (localName.equalsIgnoreCase(NAME))
            currentTransaction.name = value;
        else if (localName.equalsIgnoreCase(PRICE))
            currentTransaction.price = safeGetDouble(value);
        else if (localName.equalsIgnoreCase(TYPE))
            currentTransaction.type = value;
        else if (localName.equalsIgnoreCase(UNITS))
            currentTransaction.units = safeGetDouble(value);
    }

    @Override
    public TransactionListModel getModel() {
        return model;
    }

    @Override
    public void startElement(String localName, Attributes attributes) {
        super.startElement(localName, attributes);
        if (localName.equalsIgnoreCase(TRANSACTIONS))
            currentTransaction = new TransactionModel();
    }
}
