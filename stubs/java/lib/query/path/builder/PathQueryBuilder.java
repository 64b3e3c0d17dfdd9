// Stand-in for the XML-to-JSON path query library the app uses: turns feed XML into a JSON string
// for Gson, with paths that force lists (arrays) or objects where the feed shape varies.
package lib.query.path.builder;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class PathQueryBuilder {

    private final String xml;
    private final Set<String> listPaths = new HashSet<>();
    private final Set<String> arrayParentPaths = new HashSet<>();
    private final Set<String> objectPaths = new HashSet<>();
    private JsonObject result;

    public PathQueryBuilder(String xml) {
        this.xml = xml == null ? "" : xml;
    }

    /** The element at this path is a list: always a JSON array. */
    public PathQueryBuilder addPath(String path) {
        listPaths.add(normalize(path));
        return this;
    }

    /** Every child element of the element at this path is a list. */
    public PathQueryBuilder addArrayPath(String path) {
        arrayParentPaths.add(normalize(path));
        return this;
    }

    /** The element at this path is always a JSON object, even when empty or text only. */
    public PathQueryBuilder addNestedPath(String path) {
        objectPaths.add(normalize(path));
        return this;
    }

    public PathQueryBuilder build() {
        Element doc = Jsoup.parse(xml, "", Parser.xmlParser());
        result = new JsonObject();
        addChildren(result, doc.children(), "");
        return this;
    }

    public String asString() {
        if (result == null) {
            build();
        }
        return new GsonBuilder().disableHtmlEscaping().create().toJson(result);
    }

    private void addChildren(JsonObject target, List<Element> children, String parentPath) {
        Map<String, List<Element>> groups = new LinkedHashMap<>();
        for (Element child : children) {
            List<Element> group = groups.get(child.tagName());
            if (group == null) {
                group = new ArrayList<>();
                groups.put(child.tagName(), group);
            }
            group.add(child);
        }
        for (Map.Entry<String, List<Element>> entry : groups.entrySet()) {
            String path = parentPath + "/" + entry.getKey();
            List<Element> group = entry.getValue();
            boolean list = group.size() > 1 || listPaths.contains(path)
                    || arrayParentPaths.contains(parentPath);
            if (list) {
                JsonArray array = new JsonArray();
                for (Element e : group) {
                    array.add(convert(e, path));
                }
                target.add(entry.getKey(), array);
            } else {
                target.add(entry.getKey(), convert(group.get(0), path));
            }
        }
    }

    private JsonElement convert(Element e, String path) {
        boolean hasChildren = e.children().size() > 0;
        boolean hasAttributes = e.attributes().size() > 0;
        if (!hasChildren && !hasAttributes && !objectPaths.contains(path)) {
            return new JsonPrimitive(e.text());
        }
        JsonObject obj = new JsonObject();
        for (Attribute a : e.attributes()) {
            obj.addProperty(a.getKey(), a.getValue());
        }
        if (hasChildren) {
            addChildren(obj, e.children(), path);
        } else if (!e.text().isEmpty()) {
            // text of an element that also has attributes (or is forced to an object)
            obj.addProperty("content", e.text());
        }
        return obj;
    }

    private static String normalize(String path) {
        String p = path.trim();
        if (!p.startsWith("/")) {
            p = "/" + p;
        }
        while (p.length() > 1 && p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p;
    }
}
