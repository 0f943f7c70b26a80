package info.norvolor.chate.faclectures;

/**
 * One lecture of a faculty member. adminviewlectures.LectFacultyFragment only keeps lists of it;
 * no member is read or set there.
 */
public class LectureItems {
}
