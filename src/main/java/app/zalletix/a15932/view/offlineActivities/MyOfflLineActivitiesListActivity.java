package app.zalletix.a15932.view.offlineActivities;

import app.zalletix.a15932.view.PlainActivity;

/**
 * The store activities the customer joined.
 */
public class MyOfflLineActivitiesListActivity extends PlainActivity {
}
