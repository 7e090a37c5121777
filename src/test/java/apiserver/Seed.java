package apiserver;

/** Data that the server's addresses don't make: authors and their articles, a province without cities. */
public class Seed {
    /** An author who has written nothing yet. */
    public static void author(ApiServer server, String id, String name, String headImg) {
        ApiServer.Author author = new ApiServer.Author();
        author.id = id;
        author.name = name;
        author.headImg = headImg;
        // An author with the same id is replaced.
        server.authors.put(id, author);
    }

    /** An article of the author, older than all the others. */
    public static void article(ApiServer server, int id, String authorId) {
        ApiServer.Article article = new ApiServer.Article();
        article.id = id;
        article.authorId = authorId;
        // The author must be seeded first. Author A with id 3 gets the title "A 第3期".
        article.title = server.authors.get(authorId).name + " 第" + id + "期";
        article.imageUrl = server.base() + "/files/article1.png";
        // Appended after every article already there.
        server.articles.add(article);
    }

    public static void provinceWithoutCities(ApiServer server, int id, String name) {
        // Replaces any region with this id.
        server.regions.put(id, new Object[]{0, name});
    }
}
