/*
 * Downloads the account aggregation data and rebuilds it as a tree of portfolios, accounts and
 * holdings in a PortfoliosModel. startElement creates a new object and raises a flag for each
 * portfolios, accounts or holdings tag. endElement sends child values to the deepest level whose
 * flag is up and, on that level's closing tag, lowers the flag and attaches the finished object to
 * its parent. The three current objects and flags are state shared between the two callbacks, so
 * the reply is expected to nest holdings inside accounts inside portfolios.
 */
package com.dortevan.esslib.parsers;

import com.dortevan.esslib.models.AccountModel;
import com.dortevan.esslib.models.HoldingModel;
import com.dortevan.esslib.models.PortfolioModel;
import com.dortevan.esslib.models.PortfoliosModel;
import com.dortevan.esslib.utils.IResourceConsumer;
import com.dortevan.esslib.utils.ResourceDownloader;

import org.xml.sax.Attributes;

public class PortfolioParser extends ResourceParser {
    private static final String URI = "account_aggregation";

    private static final String PORTFOLIOS = "portfolios";
    private static final String AMOUNT = "amount";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String ACCOUNTS = "accounts";
    private static final String LAST_RETRIEVED = "lastRetrieved";
    private static final String HOLDINGS = "holdings";
    private static final String MARKET_VALUE = "marketValue";
    private static final String PERCENT_OF_ACCOUNT = "percentOfAccount";
    private static final String PRICE = "price";
    private static final String TICKER = "ticker";
    private static final String TOTAL = "total";
    private static final String UNITS = "units";

    private final PortfoliosModel model = new PortfoliosModel();
    private PortfolioModel currentPortfolio;
    private AccountModel currentAccount;
    private HoldingModel currentHolding;

    /**
     * Each flag marks an open level; several can be true at once, and endElement checks them
     * innermost first.
     */
    private boolean parsingHoldings = false;
    private boolean parsingAccounts = false;
    private boolean parsingPortfolios = false;

    private PortfolioParser(IResourceConsumer consumer, String uri) {
        super(consumer, uri);
    }

    public static void download(IResourceConsumer consumer) {
        String uri = getServerRoot() + URI;

        new ResourceDownloader().execute(uri, new PortfolioParser(consumer, uri));
    }

    @Override
    public void endElement(String name, String text) {
        super.endElement(name, text);

        // Checking holdings before accounts before portfolios sends shared tags such as id and
        // name to the innermost open object. Example: inside a holding, a closing id sets the
        // holding's id; once the closing holdings tag clears the flag, the next id sets the
        // account's id instead. Numeric fields go through safeGetDouble, so a missing or malformed
        // number becomes 0.0 rather than stopping the parse.
        if (parsingHoldings) {
            if (name.equalsIgnoreCase(HOLDINGS)) {
                parsingHoldings = false;
                // The holding joins the account being built; that account reaches its portfolio
                // only when its own closing tag arrives.
                currentAccount.addHolding(currentHolding);
            } else if (name.equalsIgnoreCase(ID)) currentHolding.id = text;
            else if (name.equalsIgnoreCase(MARKET_VALUE)) currentHolding.marketValue = safeGetDouble(text);
            else if (name.equalsIgnoreCase(NAME)) currentHolding.name = text;
            else if (name.equalsIgnoreCase(PERCENT_OF_ACCOUNT)) currentHolding.percentOfAccount = safeGetDouble(text);
            else if (name.equalsIgnoreCase(PRICE)) currentHolding.price = safeGetDouble(text);
            else if (name.equalsIgnoreCase(TICKER)) currentHolding.ticker = text;
            else if (name.equalsIgnoreCase(UNITS)) currentHolding.units = safeGetDouble(text);
        } else if (parsingAccounts) {
            if (name.equalsIgnoreCase(ACCOUNTS)) {
                parsingAccounts = false;
                currentPortfolio.addAccount(currentAccount);
            } else if (name.equalsIgnoreCase(ID)) currentAccount.id = text;
            else if (name.equalsIgnoreCase(LAST_RETRIEVED)) currentAccount.lastRetrieved = text;
            else if (name.equalsIgnoreCase(NAME)) currentAccount.name = text;
            else if (name.equalsIgnoreCase(TOTAL)) currentAccount.total = safeGetDouble(text);
        } else if (parsingPortfolios) {
            if (name.equalsIgnoreCase(PORTFOLIOS)) {
                parsingPortfolios = false;
                // Only a portfolio whose closing tag arrives is added; one left unclosed by the
                // reply never reaches the model.
                model.addPortfolio(currentPortfolio);
            } else if (name.equalsIgnoreCase(AMOUNT)) currentPortfolio.amount = safeGetDouble(text);
            else if (name.equalsIgnoreCase(ID)) currentPortfolio.id = text;
            else if (name.equalsIgnoreCase(NAME)) currentPortfolio.name = text;
        }
    }

    @Override
    public PortfoliosModel getModel() {
        return model;
    }

    @Override
    public void startElement(String name, Attributes attributes) {
        super.startElement(name, attributes);

        // Each opening tag replaces the current object at its level, so sibling accounts or
        // holdings each get a fresh instance.
        if (name.equalsIgnoreCase(HOLDINGS)) {
            parsingHoldings = true;
            currentHolding = new HoldingModel();
        } else if (name.equalsIgnoreCase(ACCOUNTS)) {
            parsingAccounts = true;
            currentAccount = new AccountModel();
        } else if (name.equalsIgnoreCase(PORTFOLIOS)) {
            parsingPortfolios = true;
            currentPortfolio = new PortfolioModel();
        }
    }
}
