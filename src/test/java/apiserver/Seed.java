package apiserver;

/** Data that the server's addresses don't make: an author who has written nothing yet, a province without cities. */
public class Seed {
    public static void authorWithoutArticles(ApiServer server, String id, String name) {
        ApiServer.Author author = new ApiServer.Author();
        author.id = id;
        author.name = name;
        author.headImg = server.base() + "/files/A1.png";
        server.authors.put(id, author);
    }

    public static void provinceWithoutCities(ApiServer server, int id, String name) {
        server.regions.put(id, new Object[]{0, name});
    }
}
