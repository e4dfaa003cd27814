/*
 * Shows one conversation as a chat-style list, taking the conversation name, the starting row and
 * the icon from the launching intent's extras. onCreate sets the layout first, because setUpViews
 * looks up views in it, then builds the action bar and fills the list from two lists the query
 * helper returns for that conversation name.
 */
package ir.solvotro.dictionary.view;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import ir.solvotro.dictionary.R;
import ir.solvotro.dictionary.controller.client.ChatListAdapter;
import ir.solvotro.dictionary.model.database.DictDbQueryHelper;

import net.belnetro.helper.simple.basic.SimplePage;
import net.belnetro.helper.simple.elements.dynamic.SimpleActionbar;
import net.belnetro.helper.simple.helper.Helper;
import net.belnetro.helper.simple.helper.MessageHelper;

public class ConversationActivity extends SimplePage {

    String conversationName;
    SimpleActionbar actionBar;
    ListView listView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation);
        // The name is also the key for both list queries and the action bar title, so it must be
        // read before setUpViews runs.
        conversationName = getIntent().getExtras().getString("conversation");
        MessageHelper.logDebug("Conversation: " + conversationName);
        setUpViews();
    }

    private void setUpViews() {
        actionBar = new SimpleActionbar(this, R.id.action_bar);
        setUpActionBar();

        // getInt yields 0 when the key is absent; the grid launcher passes 0 and the search
        // launcher passes the sentence's order inside the conversation.
        Integer position = getIntent().getExtras().getInt("startPoint");


        listView = (ListView) findViewById(R.id.conversationListView);
        // ALWAYS_SCROLL makes the list scroll to its end whenever the adapter's data changes.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        listView.setAdapter(new ChatListAdapter(this, DictDbQueryHelper.getWhoListOfConversation(conversationName), DictDbQueryHelper.getSentenceListOfConversation(conversationName)));
        // Runs after setAdapter so the position counts rows of this adapter.
        listView.setSelection(position);
    }

    private void setUpActionBar() {
        actionBar.setBackgroundColor(Helper.getColor2(R.color.application_color));
        actionBar.setTitleText(conversationName);

        actionBar.addRightAction(R.drawable.icon_back, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // The "img" resource serves as both icon and id, and the action has no click listener.
        actionBar.addLeftActionWithId(getIntent().getExtras().getInt("img"), getIntent().getExtras().getInt("img"), null);

    }
}
