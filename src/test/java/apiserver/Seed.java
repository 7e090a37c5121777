package apiserver;

/** Data that the server's addresses don't make: an author who has written nothing yet. */
public class Seed {
    public static void authorWithoutArticles(ApiServer server, String id, String name) {
        ApiServer.Author author = new ApiServer.Author();
        author.id = id;
        author.name = name;
        author.headImg = server.base() + "/files/A1.png";
        server.authors.put(id, author);
    }
}
