/*
 * Lists the user's favorite products from the local database. onCreate and onResume each start a
 * FavoriteListTask with requestType "1"; loadFavoriteProducts hands the database list to
 * showProducts. showProducts hides the loading panel and sets a fresh adapter over the products
 * list, then refills that list with copies.
 */
package ir.valritec.app.bazartche;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import ir.valritec.app.bazartche.adapter.ProductListAdapter;
import ir.valritec.app.bazartche.items.Product;

public class ActivityFavoriteProductsList extends ActivityEnhanced {

	private ViewGroup contentLayout;
	private ListView listView;
	private TextView emptyView;
	LinearLayout loadingLayout;

	private ArrayAdapter adapter;
	String requestType = "";
	private ArrayList products = new ArrayList();

	/**
	 * Reads every favorite from the database and shows them.
	 */
	final void loadFavoriteProducts() {
		showProducts(BazartcheApp.database.listFavoriteProducts());
	}

	/**
	 * Clears the list before setting the adapter and fills it afterwards, so the
	 * notifyDataSetChanged at the end draws the new rows. The entry animation is set before
	 * setAdapter so the rows slide in. With no favorites, the ListView shows emptyView.
	 */
	private void showProducts(ArrayList favoriteProducts) {
		loadingLayout.setVisibility(View.GONE);
		products.clear();
		Animation listViewAnimation = AnimationUtils.loadAnimation(BazartcheApp.appContext,
				R.anim.listview_entry_from_right);
		listView.setLayoutAnimation(new LayoutAnimationController(listViewAnimation));
		adapter = new ProductListAdapter(products);
		listView.setAdapter(adapter);
		listView.setEmptyView(emptyView);
		for (Object item : favoriteProducts) {
			Product favorite = (Product) item;
			// Only id, publish state, title, thumb and time are copied; any other Product field
			// keeps its default in the copy.
			Product product = new Product();
			product.setId(favorite.getId());
			product.setPublishState(favorite.getPublishState());
			product.setTitle(favorite.getTitle());
			product.setThumb(favorite.getThumb());
			product.setTime(favorite.getTime());
			products.add(product);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_favorite_products_list);
		contentLayout = (ViewGroup) findViewById(R.id.layContent);
		listView = (ListView) findViewById(R.id.lstProducts);
		emptyView = (TextView) findViewById(R.id.txtEmpty);
		loadingLayout = (LinearLayout) findViewById(R.id.layLoading);
		BazartcheApp.applyFont(BazartcheApp.appContext, contentLayout, "iran_sans");

		// Activity initial
		requestType = "1";
		FavoriteListTask loadTask = new FavoriteListTask(this);
		loadTask.execute();
	}

	@Override
	protected void onResume() {
		requestType = "1";
		FavoriteListTask loadTask = new FavoriteListTask(this);
		loadTask.execute();
		super.onResume();
	}
}
