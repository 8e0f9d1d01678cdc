/*
 * Checks how Store builds client-facing products from what ProductsStorage holds. Saved shop
 * products are tied to a project by a mapping of two product ids, and store.list then yields one
 * product per mapped project. That product is built from the first mapped product, with only its
 * first image. Removing the mapping drops the listing and returns both products to the not-mapped
 * set. Saving a product whose id is already stored updates it.
 */
package com.valdador.autoupdate.server.store;

import com.valdador.autoupdate.server.ApiTest;
import com.valdador.autoupdate.server.store.wooapi.Product;
import com.valdador.autoupdate.server.store.wooapi.Slug;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static com.valdador.autoupdate.server.client.api.ProjectId.projectId;
import static java.util.Arrays.asList;
import static java.util.Collections.emptyList;
import static java.util.Collections.singletonList;
import static org.assertj.core.api.Assertions.assertThat;

public class StoreTest extends ApiTest {

    @Autowired
    private ProductsStorage storage;

    @Autowired
    private Store store;

    @Test
    public void listsOneProductForEachMappedProjectFromItsPolishProduct() throws Exception {
        String project = project("PLUGIN");
        Product pl = product(101L, "wtyczka");
        Product en = product(102L, "plugin");
        Product other = product(103L, "other");
        storage.save(asList(pl, en, other));
        // The first id passed is the one Store lists from. The expected result below has the first
        // product's slug.
        storage.addMapping(projectId(project), pl.getId(), en.getId());

        List<com.valdador.autoupdate.server.client.api.Product> listed = listed(project);
        // Only the first image of the two is kept, and the project id replaces the shop product
        // id.
        assertThat(listed).containsExactly(new com.valdador.autoupdate.server.client.api.Product(projectId(project),
                "wtyczka", "wtyczka name", "short", "10.00", "<b>10.00</b>",
                singletonList(new com.valdador.autoupdate.server.client.api.Product.Tag("tools", "Tools")),
                singletonList(new com.valdador.autoupdate.server.client.api.Product.Tag("new", "New")),
                "https://shop.example/wtyczka", "https://shop.example/wtyczka-1.png"));
        // Both mapped products leave the not-mapped set, while the unmapped one stays in it.
        assertThat(storage.getProducts().notMapped()).contains(other).doesNotContain(pl, en);

        pl.setImages(emptyList());
        storage.save(singletonList(pl));
        // A product with no images is listed with a null image rather than failing.
        assertThat(listed(project).get(0).getImage()).isNull();

        storage.deleteMapping(projectId(project));
        assertThat(listed(project)).isEmpty();
        // Deleting the mapping makes both products not mapped again.
        assertThat(storage.getProducts().notMapped()).contains(pl, en);
    }

    @Test
    public void savesProductsAgainAsUpdatesAndReadsThemBackEqual() {
        Product product = product(201L, "first");
        storage.save(singletonList(product));
        assertThat(storage.get(201L)).isEqualTo(product);

        product.setName("renamed");
        // Saving the same id again updates the stored product, so the rename is read back.
        storage.save(singletonList(product));
        assertThat(storage.get(201L)).isEqualTo(product);
    }

    /**
     * Narrows store.list to one project, because it lists every mapped project.
     */
    private List<com.valdador.autoupdate.server.client.api.Product> listed(String project) {
        return store.list().stream()
                .filter(product -> product.getProjectId().equals(projectId(project)))
                .collect(Collectors.toList());
    }

    /**
     * Derives every text field from the slug. For example, "first" gives the name "first name", a
     * shop link ending in "first", and images "first-1.png" and "first-2.png".
     */
    private static Product product(Long id, String slug) {
        return new Product(Product.Id.id(id), Slug.slug(slug), slug + " name", "short", "10.00", "<b>10.00</b>",
                singletonList(new Product.Tag("tools", "Tools")), singletonList(new Product.Tag("new", "New")),
                "https://shop.example/" + slug, asList(new Product.Image("https://shop.example/" + slug + "-1.png"),
                        new Product.Image("https://shop.example/" + slug + "-2.png")));
    }
}
